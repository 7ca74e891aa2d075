/*
 * Declares, through annotations alone, a severe finding for WSDL files that import a WSDL from a
 * fixed external location.
 */
package com.ibm.rrd.liberty.rules.impl.xmlreview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.xml.DetectAttribute;

/**
 * Only "import" elements in the WSDL 1.1 namespace count. The inline (?i:) flag makes the .wsdl
 * extension case-insensitive, so "Service.WSDL" is scanned too.
 */
@Rule(type = Rule.Type.XML
        , category = "#com.ibm.rrd.liberty.rules.xml.technology.profile.high"
        , name = "%com.ibm.rrd.liberty.rules.impl.java.DetectWSNotification.rulename"
        , severity = Rule.Severity.Severe
        , helpID = "DetectWSNotification")
@DetectAttribute( tags = {"import"}
        , namespace = "http://schemas.xmlsoap.org/wsdl/"
        , xmlFiles = {".*\\.(?i:wsdl)"}
        , attributeName = "location"
        , attributeValue = "http://docs\\.oasis-open\\.org/wsn/.*\\.wsdl")
public class DetectWSNotificationWSDL {

}
