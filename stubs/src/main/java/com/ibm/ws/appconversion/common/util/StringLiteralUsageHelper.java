// Stand-in for the migration toolkit's string literal search.
package com.ibm.ws.appconversion.common.util;

import com.ibm.rsaz.analysis.codereview.java.CodeReviewResource;

import java.util.Arrays;
import java.util.List;

import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.StringLiteral;

public class StringLiteralUsageHelper {

	private final String[] stringLiterals;
	private boolean regularExpression;

	public StringLiteralUsageHelper(String[] stringLiterals) {
		this.stringLiterals = stringLiterals;
	}

	public void setRegularExpression(boolean regularExpression) {
		this.regularExpression = regularExpression;
	}

	/**
	 * The string literals whose value equals one of the given strings, or matches one of them as
	 * a regular expression.
	 */
	public List<ASTNode> getStringList(CodeReviewResource resource) {
		List<ASTNode> nodes = resource.getTypedNodeList(resource.getResourceCompUnit(), ASTNode.STRING_LITERAL);
		nodes.removeIf(node -> {
			String value = ((StringLiteral) node).getLiteralValue();
			return Arrays.stream(stringLiterals).noneMatch(s -> regularExpression ? value.matches(s) : value.equals(s));
		});
		return nodes;
	}
}
