/*
 * Declares a Java rule flagging invocations of HttpSession.invalidate(), with detect set to
 * Invocation; the class has no body and relies on the implicit default constructor, so only the
 * annotations matter.
 */
package com.ibm.rrd.liberty.rules.impl.javacodereview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.java.DetectMethod;

@Rule( type = Rule.Type.Java, 
category = "#appconversion.category.javaee6.java.Servlet",
name = "%com.ibm.rrd.liberty.rules.impl.java.HttpSessionInvalidateMethod.rulename", 
severity = Rule.Severity.Warning, 
helpID = "httpSessionInvalidateMethod"
)
@DetectMethod(className = "javax.servlet.http.HttpSession",
	methodDefinition = "invalidate()",
	detect = DetectMethod.Detect.Invocation)
public class HttpSessionInvalidateMethod {
}
