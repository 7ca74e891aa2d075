/*
 * Declares an XML rule flagging the portlet-app element of WEB-INF/portlet.xml; its name key and
 * help ID say DetectJavaPortlet rather than the class name.
 */
package com.ibm.rrd.liberty.rules.impl.xmlreview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.xml.DetectElement;

@Rule(type = Rule.Type.XML,
category = "#com.ibm.rrd.liberty.rules.xml.technology.profile.high",
name = "%com.ibm.rrd.liberty.rules.impl.java.DetectJavaPortlet.rulename",
severity = Rule.Severity.Severe,
helpID = "DetectJavaPortlet")

@DetectElement(tags = "portlet-app", xmlFiles = "WEB-INF/portlet.xml" )

public class DetectJavaPortletDescriptor {

	public DetectJavaPortletDescriptor() { }

}
