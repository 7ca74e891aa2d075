/*
 * Declares a Java rule flagging use of the org.osgi.service.remoteserviceadmin package, named
 * without a trailing asterisk; the empty class carries only annotation data.
 */
package com.ibm.rrd.liberty.rules.impl.javacodereview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.java.DetectPackage;

@Rule(type = Rule.Type.Java,
category = "#com.ibm.rrd.liberty.rules.java.technology.profile.low",
name = "%com.ibm.rrd.liberty.rules.impl.java.DetectRemoteServices.rulename",
severity = Rule.Severity.Severe,
helpID = "DetectRemoteServices")
@DetectPackage(packageNames = "org.osgi.service.remoteserviceadmin")

public class DetectRemoteServices {
	public DetectRemoteServices() { }
}
