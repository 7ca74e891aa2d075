// Stand-in for the analysis engine's parameter type filter. The type may be followed by a
// parameter name; an argument whose type cannot be told passes.
package com.ibm.rsaz.analysis.codereview.java.rulefilter;

import com.ibm.rsaz.analysis.codereview.java.IRuleFilter;

import java.util.List;

import org.eclipse.jdt.core.dom.ASTNode;

import standin.java.JavaTypes;

public class ParameterTypeRuleFilter implements IRuleFilter {

	private final String type;
	private final int index;
	private final boolean inclusive;

	public ParameterTypeRuleFilter(String type, int index, boolean inclusive) {
		this.type = type.trim().split("\\s+")[0];
		this.index = index;
		this.inclusive = inclusive;
	}

	public boolean satisfy(ASTNode node) {
		List<String> types = JavaTypes.parameterTypes(node);
		boolean matches = types != null && index < types.size()
				&& (types.get(index) == null || JavaTypes.isType(node, types.get(index), type));
		return matches == inclusive;
	}
}
