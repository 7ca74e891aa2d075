/*
 * Declares a code-free Java rule that detects packages matching javax.persistence* at Warning
 * severity, using its own class name as the flagOnceIdentifier.
 */
package com.ibm.rrd.liberty.rules.impl.javacodereview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.java.DetectPackage;

@Rule(type = Rule.Type.Java, category = "#appconversion.dynamic.category.javaee6.java.JPA", name = "%com.ibm.rrd.liberty.rules.impl.java.DetectJPA.rulename", 
	severity = Rule.Severity.Warning, helpID = "DetectJPA")
@DetectPackage(packageNames = {"javax.persistence*"}, flagOnceIdentifier = "com.ibm.rrd.liberty.rules.impl.java.DetectJPA")
public class DetectJPA {

}
