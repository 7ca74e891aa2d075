/*
 * Declares a code-free Java rule that detects the javax.jms package, with useAppProvidedLibraries
 * set to true, at Severe severity in the core.low category.
 */
package com.ibm.rrd.liberty.rules.impl.javacodereview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.java.DetectPackage;

@Rule(type = Rule.Type.Java, category = "#com.ibm.rrd.liberty.rules.java.technology.core.low", name = "%com.ibm.rrd.liberty.rules.impl.java.DetectJMS.rulename", 
	severity = Rule.Severity.Severe, helpID = "DetectJMS")
@DetectPackage(packageNames = {"javax.jms"}, useAppProvidedLibraries = true)
public class DetectJMS {

}
