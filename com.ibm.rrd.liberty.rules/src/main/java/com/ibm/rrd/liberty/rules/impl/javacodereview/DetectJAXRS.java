/*
 * Declares a code-free Java rule that detects packages matching javax.ws.rs* at Recommendation
 * severity, using its own class name as the flagOnceIdentifier, distinct from the identifiers used
 * in DetectJAXRSCDI.
 */
package com.ibm.rrd.liberty.rules.impl.javacodereview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.java.DetectPackage;

@Rule(type = Rule.Type.Java, category = "#appconversion.dynamic.category.javaee6.java.JAX-RS", name = "%com.ibm.rrd.liberty.rules.impl.java.DetectJAXRS.rulename", 
	severity = Rule.Severity.Recommendation, helpID = "DetectJAXRS")
@DetectPackage(packageNames = {"javax.ws.rs*"}, flagOnceIdentifier = "com.ibm.rrd.liberty.rules.impl.java.DetectJAXRS")
public class DetectJAXRS {

}
