/*
 * Declares an XML rule flagging message-driven elements in ejb-jar.xml under META-INF or WEB-INF,
 * sharing its name key and help ID with the Java rule of the same class name.
 */
package com.ibm.rrd.liberty.rules.impl.xmlreview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.xml.DetectElement;

@Rule(type = Rule.Type.XML,
category = "#com.ibm.rrd.liberty.rules.xml.technology.core.low",
name = "%com.ibm.rrd.liberty.rules.impl.java.DetectMessageDrivenBeans.rulename",
severity = Rule.Severity.Severe,
helpID = "DetectMessageDrivenBeans")

@DetectElement( xmlFiles="(.*/)?(META-INF|WEB-INF)/ejb-jar\\.xml", tags="message-driven")

public class DetectMessageDrivenBeans {

	public DetectMessageDrivenBeans() { }

}
