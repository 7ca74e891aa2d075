/*
 * Declares an XML rule flagging the application-client element, matched only in
 * META-INF/application-client.xml; the empty class carries just annotation data.
 */
package com.ibm.rrd.liberty.rules.impl.xmlreview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.xml.DetectElement;

@Rule(type = Rule.Type.XML,
category = "#com.ibm.rrd.liberty.rules.xml.technology.core.low",
name = "%com.ibm.rrd.liberty.rules.impl.xml.DetectAppClient.rulename",
severity = Rule.Severity.Severe,
helpID = "DetectAppClient")

@DetectElement(tags ="application-client", xmlFiles = "META-INF/application-client.xml" )

public class DetectAppClient {

	public DetectAppClient() { }

}
