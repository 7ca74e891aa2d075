/*
 * Contract for Java rules: given the history and a parsed compilation-unit resource, return the
 * AST nodes the rule reports.
 */
package com.ibm.rrd.rule.api;

import com.ibm.rsaz.analysis.codereview.java.CodeReviewResource;
import com.ibm.rsaz.analysis.core.history.AnalysisHistory;

import java.util.List;

import org.eclipse.jdt.core.dom.ASTNode;

public interface IJavaCodeReviewRule 
{
	List<ASTNode> analyze(AnalysisHistory history, CodeReviewResource codeReviewResource);
}
