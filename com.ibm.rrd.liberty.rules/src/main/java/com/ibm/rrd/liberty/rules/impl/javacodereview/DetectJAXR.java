/*
 * Declares a code-free Java rule that detects the javax.xml.registry and
 * javax.xml.registry.infomodel packages at Severe severity in the profile.high technology
 * category.
 */
package com.ibm.rrd.liberty.rules.impl.javacodereview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.java.DetectPackage;

@Rule(type = Rule.Type.Java, category = "#com.ibm.rrd.liberty.rules.java.technology.profile.high", name = "%com.ibm.rrd.liberty.rules.impl.java.DetectJAXR.rulename", 
	severity = Rule.Severity.Severe, helpID = "DetectJAXR")
@DetectPackage(packageNames = {"javax.xml.registry", "javax.xml.registry.infomodel"})
public class DetectJAXR {

}
