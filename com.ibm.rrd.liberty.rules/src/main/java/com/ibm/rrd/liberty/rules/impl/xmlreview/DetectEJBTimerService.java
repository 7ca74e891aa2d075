/*
 * Declares an XML rule flagging EJB timer use in ejb-jar.xml under META-INF or WEB-INF, reusing
 * the name key and help ID of the Java DetectTimerServiceAPI rule.
 */
package com.ibm.rrd.liberty.rules.impl.xmlreview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.xml.DetectElement;
import com.ibm.rrd.model.annotations.xml.DetectTagByMultipleCriteria;

/**
 * Two criteria are listed: the first names the timer, schedule and timeout-method elements; the
 * second a res-type element whose value is javax\.ejb\.TimerService, dots escaped so they match
 * only literal dots.
 */
@Rule(type = Rule.Type.XML,
	         category = "#com.ibm.rrd.liberty.rules.xml.technology.core.low",
	         name = "%com.ibm.rrd.liberty.rules.impl.java.DetectTimerServiceAPI.rulename",
	         severity = Rule.Severity.Severe,
	         helpID = "DetectTimerServiceAPI")
	
	@DetectTagByMultipleCriteria(
	   tagNameAndValue = { 
	                       @DetectElement(tags={"timer","schedule","timeout-method"},
	                    		          xmlFiles="(.*/)?(META-INF|WEB-INF)/ejb-jar\\.xml"),
	                       @DetectElement(tags="res-type", value="javax\\.ejb\\.TimerService",
	                    		          xmlFiles="(.*/)?(META-INF|WEB-INF)/ejb-jar\\.xml")
	                      })
		public class DetectEJBTimerService {
	
	    /**
	     * Constructor
	     */
	    public DetectEJBTimerService() {
}}
