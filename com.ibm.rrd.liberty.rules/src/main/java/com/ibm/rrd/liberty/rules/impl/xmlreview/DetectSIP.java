/*
 * Declares an XML rule flagging the sip-app element in WEB-INF/sip.xml, under the same name key
 * and help ID as the Java DetectSIP rule in the javacodereview package.
 */
package com.ibm.rrd.liberty.rules.impl.xmlreview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.xml.DetectElement;

@Rule(type = Rule.Type.XML,
      category = "#com.ibm.rrd.liberty.rules.xml.technology.core.low",
      name = "%com.ibm.rrd.liberty.rules.impl.java.DetectSIP.rulename",
      severity = Rule.Severity.Severe,
      helpID = "DetectSIP")
@DetectElement(xmlFiles = "WEB-INF/sip.xml", tags= "sip-app" )
public class DetectSIP {

    /**
     * Constructor
     */
    public DetectSIP() {
    }

}
