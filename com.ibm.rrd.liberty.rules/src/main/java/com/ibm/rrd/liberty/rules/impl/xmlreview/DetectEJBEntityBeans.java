/*
 * Declares an XML rule flagging entity elements in ejb-jar.xml under META-INF or WEB-INF, with any
 * leading folders allowed, as in module/META-INF/ejb-jar.xml.
 */
package com.ibm.rrd.liberty.rules.impl.xmlreview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.xml.DetectElement;

@Rule(type = Rule.Type.XML,
category = "#com.ibm.rrd.liberty.rules.xml.technology.profile.high",
name = "%com.ibm.rrd.liberty.rules.impl.java.DetectEJBEntityBeans.rulename",
severity = Rule.Severity.Severe,
helpID = "DetectEJBEntityBeans")

@DetectElement(xmlFiles = "(.*/)?(META-INF|WEB-INF)/ejb-jar\\.xml", tags = "entity")

public class DetectEJBEntityBeans {

	public DetectEJBEntityBeans() { }

}
