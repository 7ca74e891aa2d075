package com.ibm.rrd.liberty.rules.impl.xmlreview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.xml.DetectElement;
import com.ibm.rrd.model.annotations.xml.DetectTagByMultipleCriteria;

/**
 * XML Code Review Rule:  DetectJCA
 * 
 * Rule looks for JCA connector definitions and Java EE references in DD files.
 * 
 * <br>Technology:  Core
 * <br>Subtechnology:  JCA
 */
@Rule(type = Rule.Type.XML,
      category = "#com.ibm.rrd.liberty.rules.xml.technology.core.low",
      name = "%com.ibm.rrd.liberty.rules.impl.java.DetectJCA.rulename",
      severity = Rule.Severity.Severe,
      helpID = "DetectJCA")

  @DetectTagByMultipleCriteria( tagNameAndValue = { 
	 @DetectElement(tags="connector", xmlFiles="META-INF/ra.xml"),		                                                             
     @DetectElement(tags = "res-type", value="javax\\.resource\\.cci\\.ConnectionFactory",   
        	        xmlFiles = {"WEB-INF/web.xml", 
				                "(.*/)?(META-INF|WEB-INF)/ejb-jar\\.xml", 
				                "META-INF/application.xml"})     
  })
public class DetectJCAXML {

    // Criteria are a connector tag in META-INF/ra.xml, and a res-type of
    // javax.resource.cci.ConnectionFactory in web, EJB or application descriptors. The value is a
    // regex, so its dots are escaped.
    public DetectJCAXML() {
    }

}
