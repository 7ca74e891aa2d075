// Stand-in for the migration toolkit's result of a manifest rule.
package com.ibm.ws.appconversion.manifest.result;

import com.ibm.rsaz.analysis.core.result.AbstractAnalysisResult;
import com.ibm.rsaz.analysis.core.rule.AbstractAnalysisRule;

import org.eclipse.core.resources.IResource;

public class MigrateAppInfCodeReviewResult extends AbstractAnalysisResult {

	/**
	 * A line, offset and length of 0 stand for the whole file; wholeFile says so too.
	 */
	public MigrateAppInfCodeReviewResult(String label, int line, int offset, int length, IResource resource, AbstractAnalysisRule rule, String historyId, boolean wholeFile) {
		super(rule, historyId, resource, line, offset, label);
	}
}
