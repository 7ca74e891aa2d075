/*
 * Declares a code-free Java rule that detects nine javax.wsdl packages, from javax.wsdl itself
 * through its extensions, factory and xml subpackages, each listed explicitly rather than by
 * wildcard, at Severe severity.
 */
package com.ibm.rrd.liberty.rules.impl.javacodereview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.java.DetectPackage;

@Rule(type = Rule.Type.Java, category = "#com.ibm.rrd.liberty.rules.java.technology.core.low", name = "%com.ibm.rrd.liberty.rules.impl.java.DetectJWSDL.rulename", 
	severity = Rule.Severity.Severe, helpID = "DetectJWSDL")
@DetectPackage(packageNames = {"javax.wsdl","javax.wsdl.extensions","javax.wsdl.extensions.http",
		"javax.wsdl.extensions.mime","javax.wsdl.extensions.schema","javax.wsdl.extensions.soap",
		"javax.wsdl.extensions.soap12","javax.wsdl.factory","javax.wsdl.xml"})
public class DetectJWSDL {

}
