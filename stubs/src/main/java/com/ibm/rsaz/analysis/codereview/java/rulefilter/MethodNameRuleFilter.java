// Stand-in for the analysis engine's method name filter; the name is a regular expression.
package com.ibm.rsaz.analysis.codereview.java.rulefilter;

import com.ibm.rsaz.analysis.codereview.java.IRuleFilter;

import org.eclipse.jdt.core.dom.ASTNode;

import standin.java.JavaTypes;

public class MethodNameRuleFilter implements IRuleFilter {

	private final String methodName;
	private final boolean inclusive;

	public MethodNameRuleFilter(String methodName, boolean inclusive) {
		this.methodName = methodName;
		this.inclusive = inclusive;
	}

	public boolean satisfy(ASTNode node) {
		String name = JavaTypes.methodName(node);
		return (name != null && name.matches(methodName)) == inclusive;
	}
}
