// Stand-in for the migration toolkit's method usage search: invocations by name, arguments and
// receiver type, the receiver's type read from the declarations in scope and the imports.
package com.ibm.ws.appconversion.common.util;

import com.ibm.rsaz.analysis.codereview.java.CodeReviewResource;
import com.ibm.rsaz.analysis.codereview.java.ast.ASTHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.ClassInstanceCreation;
import org.eclipse.jdt.core.dom.Expression;
import org.eclipse.jdt.core.dom.MethodInvocation;

import standin.java.JavaTypes;

public class MethodUsageHelper {

	public Collection<ASTNode> getMethodInvocationNodes(CodeReviewResource resource, MethodUsageInfo info) {
		List<ASTNode> nodes = resource.getTypedNodeList(resource.getResourceCompUnit(), ASTNode.METHOD_INVOCATION);
		nodes.addAll(resource.getTypedNodeList(resource.getResourceCompUnit(), ASTNode.SUPER_METHOD_INVOCATION));
		nodes.sort((a, b) -> a.getStartPosition() - b.getStartPosition());
		ASTHelper.satisfy(nodes, info.createFilters(true));
		if (info.getQualifiedParentClassName() != null) {
			nodes.removeIf(node -> !receiverMatches(node, info));
		}
		return nodes;
	}

	public Collection<ASTNode> getConstructorInvocationNodes(CodeReviewResource resource, MethodUsageInfo info) {
		List<ASTNode> nodes = resource.getTypedNodeList(resource.getResourceCompUnit(), ASTNode.CLASS_INSTANCE_CREATION);
		ASTHelper.satisfy(nodes, info.createFilters(true));
		if (info.getQualifiedParentClassName() != null) {
			nodes.removeIf(node -> !isOneOf(node, JavaTypes.name(((ClassInstanceCreation) node).getType()), info));
		}
		return nodes;
	}

	/**
	 * Adds to nodes each of moreNodes that it does not hold yet.
	 */
	public void addUniqueNodes(Collection<ASTNode> nodes, Collection<ASTNode> moreNodes) {
		for (ASTNode node : moreNodes) {
			if (!nodes.contains(node)) {
				nodes.add(node);
			}
		}
	}

	/**
	 * An invocation without a receiver is made on the enclosing class, so its super types count.
	 */
	private static boolean receiverMatches(ASTNode node, MethodUsageInfo info) {
		Expression receiver = node instanceof MethodInvocation ? ((MethodInvocation) node).getExpression() : null;
		List<String> types = new ArrayList<String>();
		if (receiver != null) {
			types.add(JavaTypes.typeOf(receiver));
		} else {
			types.addAll(JavaTypes.superTypes(node));
		}
		for (String type : types) {
			if (isOneOf(node, type, info)) {
				return true;
			}
		}
		return false;
	}

	private static boolean isOneOf(ASTNode node, String written, MethodUsageInfo info) {
		if (JavaTypes.isType(node, written, info.getQualifiedParentClassName())) {
			return true;
		}
		for (String superName : info.getQualifiedSuperClassNames()) {
			if (JavaTypes.isType(node, written, superName)) {
				return true;
			}
		}
		return false;
	}
}
