// Stand-in for the analysis engine's provider: the properties of the resource under analysis.
package com.ibm.rsaz.analysis.core.provider;

import java.util.HashMap;
import java.util.Map;

public class AnalysisProvider {

	private final Map<String, Map<String, Object>> historyProperties = new HashMap<String, Map<String, Object>>();
	private final Map<String, Object> anyProperty = new HashMap<String, Object>();

	/**
	 * Names the current resource of a history; anyName, when not null, answers every name that
	 * the properties do not hold.
	 */
	public void setCurrent(String historyId, Map<String, Object> properties, Object anyName) {
		historyProperties.put(historyId, properties);
		anyProperty.put(historyId, anyName);
	}

	public Object getProperty(String historyId, String name) {
		Map<String, Object> properties = historyProperties.get(historyId);
		if (properties != null && properties.containsKey(name)) {
			return properties.get(name);
		}
		return anyProperty.get(historyId);
	}
}
