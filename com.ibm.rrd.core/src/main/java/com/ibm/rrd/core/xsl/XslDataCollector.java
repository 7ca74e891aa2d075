/*
 * Collects artifacts with the xsl or xslt extension and publishes the class's fully qualified name
 * as the ID that XslAnalysisCategory registers.
 */
package com.ibm.rrd.core.xsl;

import com.ibm.rsaz.analysis.core.dataCollectors.AbstractArtifactDataCollector;

public class XslDataCollector extends AbstractArtifactDataCollector{


    public static final String ID = XslDataCollector.class.getName();

	private static final String EXTENSIONS = "xsl,xslt";

	@Override
	protected String getExtensions() {
		return EXTENSIONS;
	}

	@Override
	public String getLabel() {
		return null;
	}

}
