// Stand-in for the migration toolkit's JSP result: where the flagged text starts and the text itself.
package com.ibm.ws.appconversion.weblogic.jsp;

import com.ibm.rsaz.analysis.core.result.AbstractAnalysisResult;
import com.ibm.rsaz.analysis.core.rule.AbstractAnalysisRule;

import org.eclipse.core.resources.IResource;

public class JspCodeReviewResult extends AbstractAnalysisResult {

	private final String attribute;

	/**
	 * The quick fix id may be null; attribute is the flagged text, replaced by a quick fix.
	 */
	public JspCodeReviewResult(IResource resource, int line, int start, int length, AbstractAnalysisRule rule, String historyId, String quickFixId, String attribute) {
		super(rule, historyId, resource, line, start, attribute);
		this.attribute = attribute;
	}

	public int getStart() {
		return getStartOffset();
	}

	public String getAttribute() {
		return attribute;
	}
}
