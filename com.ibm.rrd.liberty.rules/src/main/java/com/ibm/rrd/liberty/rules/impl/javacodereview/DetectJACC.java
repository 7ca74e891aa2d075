/*
 * Declares a code-free Java rule that detects the javax.security.jacc package, with no wildcard,
 * at Severe severity in the core.low category.
 */
package com.ibm.rrd.liberty.rules.impl.javacodereview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.java.DetectPackage;

@Rule(type = Rule.Type.Java, category = "#com.ibm.rrd.liberty.rules.java.technology.core.low", name = "%com.ibm.rrd.liberty.rules.impl.java.DetectJACC.rulename", 
	severity = Rule.Severity.Severe, helpID = "DetectJACC")
@DetectPackage(packageNames = {"javax.security.jacc"})
public class DetectJACC {

}
