// Stand-in for the analysis engine's parameter count filter.
package com.ibm.rsaz.analysis.codereview.java.rulefilter;

import com.ibm.rsaz.analysis.codereview.java.IRuleFilter;

import java.util.List;

import org.eclipse.jdt.core.dom.ASTNode;

import standin.java.JavaTypes;

public class ParameterCountRuleFilter implements IRuleFilter {

	private final int count;
	private final boolean inclusive;

	public ParameterCountRuleFilter(int count, boolean inclusive) {
		this.count = count;
		this.inclusive = inclusive;
	}

	public boolean satisfy(ASTNode node) {
		List<String> types = JavaTypes.parameterTypes(node);
		return (types != null && types.size() == count) == inclusive;
	}
}
