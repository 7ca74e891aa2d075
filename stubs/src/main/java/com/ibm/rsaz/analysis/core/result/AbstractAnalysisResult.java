// Stand-in for the analysis engine's result: where a rule found something, and what.
package com.ibm.rsaz.analysis.core.result;

import com.ibm.rsaz.analysis.core.rule.AbstractAnalysisRule;

import org.eclipse.core.resources.IResource;

public abstract class AbstractAnalysisResult {

	private AbstractAnalysisRule owner;
	private final String historyId;
	private final IResource resource;
	private final int lineNumber;
	private final int startOffset;
	private final String label;

	protected AbstractAnalysisResult(AbstractAnalysisRule owner, String historyId, IResource resource, int lineNumber, int startOffset, String label) {
		this.owner = owner;
		this.historyId = historyId;
		this.resource = resource;
		this.lineNumber = lineNumber;
		this.startOffset = startOffset;
		this.label = label;
	}

	public AbstractAnalysisRule getOwner() {
		return owner;
	}

	public String getHistoryId() {
		return historyId;
	}

	public IResource getResource() {
		return resource;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	public int getStartOffset() {
		return startOffset;
	}

	/**
	 * The flagged text.
	 */
	public String getLabel() {
		return label;
	}

	public void dispose() {
		owner = null;
	}
}
