// Stand-in for the analysis engine's rule parameter: a name and its value.
package com.ibm.rsaz.analysis.core.rule;

public class AnalysisParameter {

	private final String name;
	private final String value;

	public AnalysisParameter(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
