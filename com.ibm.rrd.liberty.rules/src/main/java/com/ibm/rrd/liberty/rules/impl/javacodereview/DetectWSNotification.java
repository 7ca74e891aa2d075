/*
 * Declares a Java rule flagging use of packages matching org.oasis_open.docs.wsn.*, filed in the
 * high profile category; the class carries only annotation data.
 */
package com.ibm.rrd.liberty.rules.impl.javacodereview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.java.DetectPackage;

@Rule(type = Rule.Type.Java,
category = "#com.ibm.rrd.liberty.rules.java.technology.profile.high",
name = "%com.ibm.rrd.liberty.rules.impl.java.DetectWSNotification.rulename",
severity = Rule.Severity.Severe,
helpID = "DetectWSNotification")
@DetectPackage(packageNames = "org.oasis_open.docs.wsn.*")
public class DetectWSNotification {

	/**
	 * Constructor
	 */
	public DetectWSNotification() { }
}
