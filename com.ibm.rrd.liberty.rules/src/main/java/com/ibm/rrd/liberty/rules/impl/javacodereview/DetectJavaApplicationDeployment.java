/*
 * Declares a code-free Java rule that detects the package pattern javax.enterprise.deploy.* at
 * Severe severity in the profile.high category; here the star follows a dot, unlike the other
 * patterns.
 */
package com.ibm.rrd.liberty.rules.impl.javacodereview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.java.DetectPackage;

@Rule(type = Rule.Type.Java, category = "#com.ibm.rrd.liberty.rules.java.technology.profile.high", name = "%com.ibm.rrd.liberty.rules.impl.java.DetectJavaApplicationDeployment.rulename", 
	severity = Rule.Severity.Severe, helpID = "DetectJavaApplicationDeployment")
@DetectPackage(packageNames = {"javax.enterprise.deploy.*"})
public class DetectJavaApplicationDeployment {

}
