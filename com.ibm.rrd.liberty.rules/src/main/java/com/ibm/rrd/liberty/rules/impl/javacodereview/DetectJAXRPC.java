package com.ibm.rrd.liberty.rules.impl.javacodereview;

import com.ibm.rrd.liberty.rules.impl.LibertyRulesConstants;
import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.java.DetectPackage;

/**
 * Annotation-only rule for the JAX-RPC API: javax.xml.rpc and every package below it.
 */
@Rule(type = Rule.Type.Java, category = LibertyRulesConstants.MEDIUM_COMPLEXITY_LIBERTY_PROFILE_CATEGORY_JAVA, name = "%com.ibm.rrd.liberty.rules.impl.java.DetectJAXRPC.rulename", 
	severity = Rule.Severity.Severe, helpID = "DetectJAXRPC")
@DetectPackage(packageNames = {"javax.xml.rpc*"})
public class DetectJAXRPC {

}
