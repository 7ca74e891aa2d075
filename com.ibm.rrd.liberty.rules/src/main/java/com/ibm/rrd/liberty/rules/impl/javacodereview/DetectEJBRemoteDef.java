/*
 * Declares a code-free Java rule that detects javax.ejb.Remote and javax.ejb.RemoteHome at Severe
 * severity; RemoteHome also appears in the DetectEJB21AndEarlier list.
 */
package com.ibm.rrd.liberty.rules.impl.javacodereview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.java.DetectClass;

@Rule(type = Rule.Type.Java, category = "#com.ibm.rrd.liberty.rules.java.technology.core.low", name = "%com.ibm.rrd.liberty.rules.impl.java.DetectEJBRemoteDef.rulename", 
	severity = Rule.Severity.Severe, helpID = "DetectEJBRemoteDef")
@DetectClass(qualifiedNames = {"javax.ejb.Remote", "javax.ejb.RemoteHome"})
public class DetectEJBRemoteDef {

}
