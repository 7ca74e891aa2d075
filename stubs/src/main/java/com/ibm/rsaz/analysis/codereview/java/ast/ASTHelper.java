// Stand-in for the analysis engine's AST helper.
package com.ibm.rsaz.analysis.codereview.java.ast;

import com.ibm.rsaz.analysis.codereview.java.IRuleFilter;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jdt.core.dom.ASTNode;

public class ASTHelper {

	/**
	 * Removes from the list every node that fails one of the filters; true when any node is left.
	 */
	public static boolean satisfy(List<ASTNode> list, IRuleFilter[] filters) {
		Iterator<ASTNode> nodes = list.iterator();
		while (nodes.hasNext()) {
			ASTNode node = nodes.next();
			for (IRuleFilter filter : filters) {
				if (!filter.satisfy(node)) {
					nodes.remove();
					break;
				}
			}
		}
		return !list.isEmpty();
	}
}
