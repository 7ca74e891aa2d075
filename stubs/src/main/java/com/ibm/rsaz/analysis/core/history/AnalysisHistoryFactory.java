// Stand-in for the analysis engine's history registry.
package com.ibm.rsaz.analysis.core.history;

import java.util.HashMap;
import java.util.Map;

public class AnalysisHistoryFactory {

	private static final AnalysisHistoryFactory INSTANCE = new AnalysisHistoryFactory();
	private final Map<String, AnalysisHistory> histories = new HashMap<String, AnalysisHistory>();
	private int count;

	public static AnalysisHistoryFactory instance() {
		return INSTANCE;
	}

	public synchronized AnalysisHistory createHistory() {
		AnalysisHistory history = new AnalysisHistory("history" + (++count));
		histories.put(history.getHistoryId(), history);
		return history;
	}

	public synchronized AnalysisHistory getHistory(String historyId) {
		return histories.get(historyId);
	}

	/**
	 * Keeps the given history as the current state of its id; there is no results view to refresh.
	 */
	public synchronized void updateHistory(AnalysisHistory history) {
		histories.put(history.getHistoryId(), history);
	}
}
