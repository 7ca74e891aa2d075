/*
 * Declares an XML rule flagging a blueprint element in an .xml file under an OSGI-INF/blueprint
 * folder, optionally preceded by other folders, as in bundle/OSGI-INF/blueprint/context.xml.
 */
package com.ibm.rrd.liberty.rules.impl.xmlreview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.xml.DetectElement;

@Rule(type = Rule.Type.XML,
       category = "#com.ibm.rrd.liberty.rules.xml.technology.ol.high",
       name = "%com.ibm.rrd.liberty.rules.impl.DetectBlueprintBundle.rulename",
       severity = Rule.Severity.Severe,
       helpID = "DetectBlueprintBundle")

@DetectElement(tags = "blueprint", xmlFiles = "(.*/)?OSGI-INF/blueprint/.+\\.xml")

public class DetectBlueprintBundle {

    public DetectBlueprintBundle(){}

}
