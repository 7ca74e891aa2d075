/*
 * Declares a code-free Java rule that detects the javax.portlet and javax.portlet.filter packages
 * at Severe severity in the profile.high technology category.
 */
package com.ibm.rrd.liberty.rules.impl.javacodereview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.java.DetectPackage;

@Rule(type = Rule.Type.Java, category = "#com.ibm.rrd.liberty.rules.java.technology.profile.high", name = "%com.ibm.rrd.liberty.rules.impl.java.DetectJavaPortlet.rulename", 
	severity = Rule.Severity.Severe, helpID = "DetectJavaPortlet")
@DetectPackage(packageNames = {"javax.portlet", "javax.portlet.filter"})
public class DetectJavaPortlet {

}
