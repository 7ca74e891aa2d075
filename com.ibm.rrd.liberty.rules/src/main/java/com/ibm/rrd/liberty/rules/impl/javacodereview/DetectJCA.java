/*
 * Declares a code-free Java rule that detects packages matching javax.resource* at Severe severity
 * in the core.low technology category.
 */
package com.ibm.rrd.liberty.rules.impl.javacodereview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.java.DetectPackage;

@Rule(type = Rule.Type.Java, category = "#com.ibm.rrd.liberty.rules.java.technology.core.low", name = "%com.ibm.rrd.liberty.rules.impl.java.DetectJCA.rulename", 
	severity = Rule.Severity.Severe, helpID = "DetectJCA")
@DetectPackage(packageNames = {"javax.resource*"})
public class DetectJCA {

}
