// Stand-in for the analysis engine's data collector: gathers the files of its extensions.
package com.ibm.rsaz.analysis.core.dataCollectors;

import java.util.Arrays;
import java.util.Locale;

public abstract class AbstractArtifactDataCollector {

	/**
	 * Comma-separated file extensions without leading dots.
	 */
	protected abstract String getExtensions();

	public abstract String getLabel();

	/**
	 * True when the file name ends with one of this collector's extensions.
	 */
	public boolean collects(String fileName) {
		int dot = fileName.lastIndexOf('.');
		String extension = fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
		return dot >= 0 && Arrays.asList(getExtensions().split("\\s*,\\s*")).contains(extension);
	}
}
