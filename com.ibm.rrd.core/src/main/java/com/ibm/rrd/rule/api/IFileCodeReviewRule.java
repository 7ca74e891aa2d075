/*
 * Contract for rules that check whole files and return one FileReviewResult per finding for the
 * given analysis history.
 */
package com.ibm.rrd.rule.api;

import com.ibm.rsaz.analysis.core.history.AnalysisHistory;
import com.ibm.ws.appconversion.file.result.FileReviewResult;

import java.util.List;

public interface IFileCodeReviewRule 
{
	List<FileReviewResult> analyze(AnalysisHistory history);
}
