/*
 * Declares a code-free Java rule whose annotations name javax.ejb.AsyncResult and
 * javax.ejb.Asynchronous as the classes to detect, under the core.low category with Severe
 * severity.
 */
package com.ibm.rrd.liberty.rules.impl.javacodereview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.java.DetectClass;

@Rule(type = Rule.Type.Java, category = "#com.ibm.rrd.liberty.rules.java.technology.core.low", name = "%com.ibm.rrd.liberty.rules.impl.java.DetectAsyncAPI.rulename", 
	severity = Rule.Severity.Severe, helpID = "com.ibm.rrd.liberty.rules.DetectAsyncAPI")
@DetectClass(
	qualifiedNames = {
		"javax.ejb.AsyncResult",
		"javax.ejb.Asynchronous"
	}
)
public class DetectAsyncAPI {

}
