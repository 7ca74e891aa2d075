/*
 * Declares an XML rule flagging ejb-jar.xml descriptors under META-INF or WEB-INF that name either
 * the ejb-jar 1.1 or 2.0 DTD, or whose ejb-jar element has a version attribute of 2.1.
 */
package com.ibm.rrd.liberty.rules.impl.xmlreview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.xml.DetectAttribute;
import com.ibm.rrd.model.annotations.xml.DetectDTD;

/**
 * The version pattern escapes its dot, so only the literal 2.1 fits; a descriptor declaring
 * version 3.0 with no DTD matches neither check.
 */
@Rule(type = Rule.Type.XML,
      category = "#com.ibm.rrd.liberty.rules.xml.technology.core.low",
      name = "%com.ibm.rrd.liberty.rules.impl.java.DetectEJB21AndEarlier.rulename",
      severity = Rule.Severity.Severe,
      helpID = "DetectEJB21AndEarlier")
@DetectDTD(dtdNames=
   {"http://java.sun.com/j2ee/dtds/ejb-jar_1_1.dtd",
    "http://java.sun.com/dtd/ejb-jar_2_0.dtd"},
     xmlFiles="(.*/)?(META-INF|WEB-INF)/ejb-jar\\.xml")
@DetectAttribute(tags="ejb-jar",attributeName="version",
              attributeValue="2\\.1",
              xmlFiles="(.*/)?(META-INF|WEB-INF)/ejb-jar\\.xml")
            
public class DetectEJB21AndEarlier {

	public DetectEJB21AndEarlier() { }

}
