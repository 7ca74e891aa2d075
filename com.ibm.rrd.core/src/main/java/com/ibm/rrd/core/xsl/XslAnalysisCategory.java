/*
 * Declares the analysis category for XSL files, whose only registered data collector is
 * XslDataCollector and whose resource type is "xslResource".
 */
package com.ibm.rrd.core.xsl;

import com.ibm.ws.appconversion.file.FileAnalysisCategory;

import java.util.HashSet;

public class XslAnalysisCategory extends FileAnalysisCategory{
	
	public XslAnalysisCategory(){
		dataCollectors = new HashSet<String>();
		dataCollectors.add(XslDataCollector.ID);
	}
	

    public String getResourceType() {
		return "xslResource";
	}
}
