/*
 * Declares a code-free Java rule that detects seven javax.jws annotation classes, including
 * WebService, WebMethod and soap.SOAPBinding, at Severe severity; its help ID is DetectJWS, not
 * the class name.
 */
package com.ibm.rrd.liberty.rules.impl.javacodereview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.java.DetectClass;

@Rule(type = Rule.Type.Java, category = "#com.ibm.rrd.liberty.rules.java.technology.core.low", name = "%com.ibm.rrd.liberty.rules.impl.java.DetectJWSMetadata.rulename", 
	severity = Rule.Severity.Severe, helpID = "DetectJWS")
@DetectClass(qualifiedNames = {"javax.jws.WebService","javax.jws.WebMethod","javax.jws.OneWay","javax.jws.WebParam","javax.jws.WebResult","javax.jws.HandlerChain","javax.jws.soap.SOAPBinding"})
public class DetectJWSMetadata {

}
