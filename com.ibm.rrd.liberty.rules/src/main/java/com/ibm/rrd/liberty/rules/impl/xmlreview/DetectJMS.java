package com.ibm.rrd.liberty.rules.impl.xmlreview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.xml.DetectElement;

/**
 * XML Code Review Rule:  DetectJMS
 * 
 * Rule identifies resource-ref entries that reference JMS resources
 * 
 * <br>Technology:  Core
 */
@Rule(type = Rule.Type.XML,
      category = "#com.ibm.rrd.liberty.rules.xml.technology.core.low",
      name = "%com.ibm.rrd.liberty.rules.impl.java.DetectJMS.rulename",
      severity = Rule.Severity.Severe,
      helpID = "DetectJMS")    
@DetectElement( tags = "res-type", value="javax\\.jms\\.(Topic|Queue)?ConnectionFactory",
				xmlFiles = {"WEB-INF/web.xml", "(.*/)?(META-INF|WEB-INF)/ejb-jar\\.xml", "META-INF/application.xml"} )


public class DetectJMS {

    /**
     * Constructor
     */
    public DetectJMS() {
    }
}
