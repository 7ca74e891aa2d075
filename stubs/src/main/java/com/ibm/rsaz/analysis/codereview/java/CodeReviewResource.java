// Stand-in for the analysis engine's Java resource: one source file parsed by JDT (no bindings).
package com.ibm.rsaz.analysis.codereview.java;

import com.ibm.rsaz.analysis.core.rule.AbstractAnalysisRule;
import com.ibm.rsaz.analysis.core.result.AbstractAnalysisResult;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IResource;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.ASTParser;
import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.BodyDeclaration;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.eclipse.jdt.core.dom.Javadoc;

public class CodeReviewResource {

	private final IResource resource;
	private final String source;
	private final CompilationUnit unit;

	public CodeReviewResource(IResource resource) throws IOException {
		this.resource = resource;
		this.source = new String(Files.readAllBytes(resource.getLocation().toFile().toPath()), StandardCharsets.UTF_8);
		ASTParser parser = ASTParser.newParser(AST.getJLSLatest());
		Map<String, String> options = JavaCore.getOptions();
		JavaCore.setComplianceOptions(JavaCore.VERSION_17, options);
		parser.setCompilerOptions(options);
		parser.setKind(ASTParser.K_COMPILATION_UNIT);
		parser.setSource(source.toCharArray());
		this.unit = (CompilationUnit) parser.createAST(null);
	}

	public CompilationUnit getResourceCompUnit() {
		return unit;
	}

	public IResource getIResource() {
		return resource;
	}

	/**
	 * Every node of the given type under root, Javadoc included, in source order.
	 */
	public List<ASTNode> getTypedNodeList(ASTNode root, final int type) {
		final List<ASTNode> nodes = new ArrayList<ASTNode>();
		root.accept(new ASTVisitor(true) {
			@Override
			public void preVisit(ASTNode node) {
				if (node.getNodeType() == type) {
					nodes.add(node);
				}
			}
		});
		return nodes;
	}

	/**
	 * Records the node's line, offset, length and first line of text (after its Javadoc) as a result of the rule.
	 */
	public void generateResultsForASTNode(AbstractAnalysisRule rule, String historyId, ASTNode node) {
		int start = node.getStartPosition();
		if (node instanceof BodyDeclaration && ((BodyDeclaration) node).getJavadoc() != null) {
			Javadoc javadoc = ((BodyDeclaration) node).getJavadoc();
			start = javadoc.getStartPosition() + javadoc.getLength();
			while (Character.isWhitespace(source.charAt(start))) {
				start++;
			}
		}
		String text = source.substring(start, node.getStartPosition() + node.getLength()).split("\\R", 2)[0];
		rule.addHistoryResultSet(historyId, new AbstractAnalysisResult(rule, historyId, resource, unit.getLineNumber(start), node.getStartPosition(), text) {
		});
	}
}
