// Stand-in for the analysis engine's Java rule base: runs the rule on the provider's current compilation unit.
package com.ibm.rsaz.analysis.codereview.java;

import com.ibm.rsaz.analysis.core.history.AnalysisHistory;
import com.ibm.rsaz.analysis.core.rule.AbstractAnalysisRule;

public abstract class AbstractCodeReviewRule extends AbstractAnalysisRule {

	/**
	 * Provider property that holds the current CodeReviewResource.
	 */
	public static final String RESOURCE_PROPERTY = "codeReviewResource";

	public void analyze(AnalysisHistory history) {
		analyze(history, (CodeReviewResource) getProvider().getProperty(history.getHistoryId(), RESOURCE_PROPERTY));
	}

	public abstract void analyze(AnalysisHistory history, CodeReviewResource resource);
}
