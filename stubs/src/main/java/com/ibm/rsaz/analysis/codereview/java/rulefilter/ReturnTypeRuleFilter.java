// Stand-in for the analysis engine's return type filter; an invocation, whose return type cannot
// be told without bindings, passes.
package com.ibm.rsaz.analysis.codereview.java.rulefilter;

import com.ibm.rsaz.analysis.codereview.java.IRuleFilter;

import org.eclipse.jdt.core.dom.ASTNode;

import standin.java.JavaTypes;

public class ReturnTypeRuleFilter implements IRuleFilter {

	private final String returnType;
	private final boolean inclusive;

	public ReturnTypeRuleFilter(String returnType, boolean inclusive) {
		this.returnType = returnType.trim();
		this.inclusive = inclusive;
	}

	public boolean satisfy(ASTNode node) {
		String written = JavaTypes.returnType(node);
		boolean matches = written == null ? JavaTypes.methodName(node) != null : JavaTypes.isType(node, written, returnType);
		return matches == inclusive;
	}
}
