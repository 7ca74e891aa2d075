/*
 * Declares, through annotations alone, a warning for "remote" and "business-remote" elements in an
 * ejb-jar.xml file.
 */
package com.ibm.rrd.liberty.rules.impl.xmlreview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.xml.DetectElement;

@Rule(type = Rule.Type.XML
        , category = "#com.ibm.rrd.liberty.rules.xml.technology.profile.med"
        , name = "%com.ibm.rrd.liberty.rules.impl.DetectTransactionPropagationEJBRemote.rulename"
        , severity = Rule.Severity.Warning
        , helpID = "DetectTransactionPropagationEJBRemote")
@DetectElement( tags = {"remote","business-remote"}
        , xmlFiles = {"(.*/)?(META-INF|WEB-INF)/ejb-jar\\.xml"})
public class DetectTransactionPropagationEJBRemote {

}
