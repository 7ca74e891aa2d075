// Stand-in for the analysis engine's history: one analysis run, its shared properties and its results per rule.
package com.ibm.rsaz.analysis.core.history;

import com.ibm.rsaz.analysis.core.result.AbstractAnalysisResult;
import com.ibm.rsaz.analysis.core.rule.AbstractAnalysisRule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AnalysisHistory {

	private final String historyId;
	private final Map<String, Object> providerPropertyHash = new HashMap<String, Object>();
	private final Map<AbstractAnalysisRule, List<AbstractAnalysisResult>> results = new LinkedHashMap<AbstractAnalysisRule, List<AbstractAnalysisResult>>();

	public AnalysisHistory(String historyId) {
		this.historyId = historyId;
	}

	public String getHistoryId() {
		return historyId;
	}

	public Map<String, Object> getProviderPropertyHash() {
		return providerPropertyHash;
	}

	public Collection<AbstractAnalysisResult> getResults(AbstractAnalysisRule rule) {
		return results.computeIfAbsent(rule, r -> new ArrayList<AbstractAnalysisResult>());
	}

	public void addResult(AbstractAnalysisRule rule, AbstractAnalysisResult result) {
		getResults(rule).add(result);
	}

	public void removeResult(AbstractAnalysisRule rule, AbstractAnalysisResult result) {
		getResults(rule).remove(result);
	}

	/**
	 * Every rule that ran in this history, in the order it started, with its results.
	 */
	public Map<AbstractAnalysisRule, List<AbstractAnalysisResult>> getAllResults() {
		return results;
	}
}
