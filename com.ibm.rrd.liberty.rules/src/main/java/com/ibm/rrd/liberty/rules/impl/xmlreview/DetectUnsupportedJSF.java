/*
 * Declares, through annotations alone, a warning for JSF configuration files. It uses two
 * detectors, and both apply only to faces-config.xml under META-INF or WEB-INF.
 */
package com.ibm.rrd.liberty.rules.impl.xmlreview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.xml.DetectAttribute;
import com.ibm.rrd.model.annotations.xml.DetectDTD;

/**
 * One detector matches files that declare the listed faces-config 1.1 DTD. The other matches a
 * faces-config root whose version attribute fits the pattern "1\.2", where the dot is escaped so
 * only a literal "1.2" fits.
 */
@Rule(type = Rule.Type.XML
        , category = "#com.ibm.rrd.liberty.rules.xml.technology.profile.med"
        , name = "%com.ibm.rrd.liberty.rules.impl.xml.DetectUnsupportedJSF.rulename"
        , severity = Rule.Severity.Warning
        , helpID = "DetectUnsupportedJSF")
 @DetectDTD(dtdNames = {"http://java.sun.com/dtd/web-facesconfig_1_1.dtd", }
            , xmlFiles = {"(.*/)?(META-INF|WEB-INF)/faces-config\\.xml",}
 )       
 @DetectAttribute(tags = { "faces-config" }
            , xmlFiles = {"(.*/)?(META-INF|WEB-INF)/faces-config\\.xml",}
            , attributeName = "version"
            , attributeValue ="1\\.2"
 )
public class DetectUnsupportedJSF {

}
