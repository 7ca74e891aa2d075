/*
 * Declares a code-free Java rule, named and documented under DetectJASPIC keys, that detects
 * packages matching javax.security.auth.message* at Severe severity.
 */
package com.ibm.rrd.liberty.rules.impl.javacodereview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.java.DetectPackage;

@Rule(type = Rule.Type.Java, category = "#com.ibm.rrd.liberty.rules.java.technology.core.low", name = "%com.ibm.rrd.liberty.rules.impl.java.DetectJASPIC.rulename", 
	severity = Rule.Severity.Severe, helpID = "DetectJASPIC")
@DetectPackage(packageNames = {"javax.security.auth.message*"})
public class DetectJASPI {

}
