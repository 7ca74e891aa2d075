// Stand-in for the analysis engine's rule parameter: its value.
package com.ibm.rsaz.analysis.core.rule;

public class AnalysisParameter {

	private final String value;

	public AnalysisParameter(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
