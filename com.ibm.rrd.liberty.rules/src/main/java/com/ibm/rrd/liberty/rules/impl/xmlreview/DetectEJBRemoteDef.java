package com.ibm.rrd.liberty.rules.impl.xmlreview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.xml.DetectElement;

/**
 * XML Code Review Rule:  DetectEJBRemoteDef
 * 
 * Rule looks for remote and business-remote elements in ejb-jar.xml files.
 * 
 * <br>Technology:  Core
 */
@Rule(type = Rule.Type.XML,
      category = "#com.ibm.rrd.liberty.rules.xml.technology.core.low",
      name = "%com.ibm.rrd.liberty.rules.impl.java.DetectEJBRemoteDef.rulename",
      severity = Rule.Severity.Severe,
      helpID = "DetectEJBRemoteDef")
@DetectElement( tags = {"remote","business-remote"},
		        xmlFiles = "(.*/)?(META-INF|WEB-INF)/ejb-jar\\.xml" )

public class DetectEJBRemoteDef {

    /**
     * Constructor
     */
    public DetectEJBRemoteDef() {
    }

}
