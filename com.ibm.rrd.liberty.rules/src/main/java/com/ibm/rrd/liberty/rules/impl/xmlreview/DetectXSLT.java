/*
 * Declares, through annotations alone, a recommendation-level finding for XSL stylesheets whose
 * version attribute is 2.x.
 */
package com.ibm.rrd.liberty.rules.impl.xmlreview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.xml.DetectAttribute;

/**
 * The rule covers both the "stylesheet" and "transform" elements in the XSLT namespace. The
 * version pattern allows one digit after "2.", as in "2.0".
 */
@Rule(type = Rule.Type.XSL
        , category = "#com.ibm.rrd.liberty.rules.xsl.technology.profile.med"
        , name = "%com.ibm.rrd.liberty.rules.impl.xml.DetectXSLT.rulename"
        , severity = Rule.Severity.Recommendation
        , helpID = "DetectXSLT")
@DetectAttribute( tags = {"stylesheet", "transform"}
        , namespace = "http://www.w3.org/1999/XSL/Transform", xmlFiles = {".xsl", ".xslt"}
        , attributeName = "version"
        , attributeValue="2\\.[0-9]")
public class DetectXSLT {

}
