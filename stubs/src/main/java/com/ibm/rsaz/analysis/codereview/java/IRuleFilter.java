// Stand-in for the analysis engine's AST node filter.
package com.ibm.rsaz.analysis.codereview.java;

import org.eclipse.jdt.core.dom.ASTNode;

public interface IRuleFilter {

	/**
	 * True when the node passes this filter.
	 */
	boolean satisfy(ASTNode node);
}
