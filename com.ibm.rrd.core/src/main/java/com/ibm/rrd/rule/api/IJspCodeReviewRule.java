/*
 * Contract for JSP rules: given the history and a JSP resource, return the JSP model nodes the
 * rule reports on.
 */
package com.ibm.rrd.rule.api;

import com.ibm.rsaz.analysis.core.history.AnalysisHistory;
import com.ibm.ws.appconversion.jsp.core.model.JspNode;
import com.ibm.ws.appconversion.weblogic.jsp.JspResource;

import java.util.List;

public interface IJspCodeReviewRule {
	
	
	public List<JspNode> analyze(AnalysisHistory history, JspResource resource);

}
