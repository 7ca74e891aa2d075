// Stand-in for the analysis engine's rule base class: only the members the project and the runner call.
package com.ibm.rsaz.analysis.core.rule;

import com.ibm.rsaz.analysis.core.history.AnalysisHistory;
import com.ibm.rsaz.analysis.core.history.AnalysisHistoryFactory;
import com.ibm.rsaz.analysis.core.provider.AnalysisProvider;
import com.ibm.rsaz.analysis.core.result.AbstractAnalysisResult;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractAnalysisRule {

	private String label;
	private int severity;
	private AnalysisProvider provider;
	private final Map<String, AnalysisParameter> parameters = new HashMap<String, AnalysisParameter>();

	public abstract void analyze(AnalysisHistory history);

	/**
	 * Enters the rule in the history, so that its results are listed in the order the rules ran.
	 */
	public void preAnalyze(AnalysisHistory history) {
		history.getResults(this);
	}

	/**
	 * Runs once after the last resource; keeps the rule entered in the history, as preAnalyze
	 * does, for a subclass that does not call it.
	 */
	public void postAnalyze(AnalysisHistory history) {
		history.getResults(this);
	}

	public void addHistoryResultSet(String historyId, AbstractAnalysisResult result) {
		AnalysisHistoryFactory.instance().getHistory(historyId).addResult(this, result);
	}

	public AnalysisParameter getParameter(String name) {
		return parameters.get(name);
	}

	public void addParameter(String name, String value) {
		parameters.put(name, new AnalysisParameter(value));
	}

	public AnalysisProvider getProvider() {
		return provider;
	}

	public void setProvider(AnalysisProvider provider) {
		this.provider = provider;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getSeverity() {
		return severity;
	}

	public void setSeverity(int severity) {
		this.severity = severity;
	}
}
