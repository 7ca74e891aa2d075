/*
 * Declares a code-free Java rule that detects packages matching javax.xml.ws*, with
 * useAppProvidedLibraries set to true, at Severe severity in the core.low category.
 */
package com.ibm.rrd.liberty.rules.impl.javacodereview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.java.DetectPackage;

@Rule(type = Rule.Type.Java, category = "#com.ibm.rrd.liberty.rules.java.technology.core.low", name = "%com.ibm.rrd.liberty.rules.impl.java.DetectJAXWS.rulename", 
	severity = Rule.Severity.Severe, helpID = "DetectJAXWS")
@DetectPackage(packageNames = {"javax.xml.ws*"}, useAppProvidedLibraries = true)
public class DetectJAXWS {

}
