/*
 * Declares a code-free Java rule that detects the javax.management.j2ee and
 * javax.management.j2ee.statistics packages at Severe severity in the core.low technology
 * category.
 */
package com.ibm.rrd.liberty.rules.impl.javacodereview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.java.DetectPackage;

@Rule(type = Rule.Type.Java, category = "#com.ibm.rrd.liberty.rules.java.technology.core.low", name = "%com.ibm.rrd.liberty.rules.impl.java.DetectJavaManagement.rulename", 
	severity = Rule.Severity.Severe, helpID = "DetectJavaManagement")
@DetectPackage(packageNames = {"javax.management.j2ee", "javax.management.j2ee.statistics"})
public class DetectJavaManagement {

}
