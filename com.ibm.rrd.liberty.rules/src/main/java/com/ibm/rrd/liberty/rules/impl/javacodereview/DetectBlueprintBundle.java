/*
 * Declares a code-free Java rule that detects packages matching org.osgi.framework*, with
 * useAppProvidedLibraries set to true, at Severe severity in the ol.high category.
 */
package com.ibm.rrd.liberty.rules.impl.javacodereview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.java.DetectPackage;

@Rule(type = Rule.Type.Java, category = "#com.ibm.rrd.liberty.rules.java.technology.ol.high", name = "%com.ibm.rrd.liberty.rules.impl.DetectBlueprintBundle.rulename", 
	severity = Rule.Severity.Severe, helpID = "DetectBlueprintBundle")
@DetectPackage(packageNames = {"org.osgi.framework*"}, useAppProvidedLibraries = true)
public class DetectBlueprintBundle {

}
