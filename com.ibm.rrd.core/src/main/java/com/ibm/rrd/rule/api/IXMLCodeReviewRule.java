/*
 * Contract for XML rules, returning the DOM nodes of the given XML resource that the rule reports.
 */
package com.ibm.rrd.rule.api;

import com.ibm.rsar.analysis.xml.core.XMLResource;
import com.ibm.rsaz.analysis.core.history.AnalysisHistory;

import java.util.List;

import org.w3c.dom.Node;

public interface IXMLCodeReviewRule 
{
	List<Node> analyze(AnalysisHistory history, XMLResource resource);
}
