/*
 * Declares the hooks a rule gets just before and just after an analysis pass, each given the
 * history and the rule.
 */
package com.ibm.rrd.rule.api;

import com.ibm.rsaz.analysis.core.history.AnalysisHistory;
import com.ibm.rsaz.analysis.core.rule.AbstractAnalysisRule;

public interface ICodeReviewPrePostAnalyze 
{
	void preAnalyze(AnalysisHistory history, AbstractAnalysisRule rule);
	void postAnalyze(AnalysisHistory history, AbstractAnalysisRule rule);
}
