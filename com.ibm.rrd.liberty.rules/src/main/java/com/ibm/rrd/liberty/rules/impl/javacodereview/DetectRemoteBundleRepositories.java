/*
 * Declares a Java rule flagging use of packages under org.osgi.service.repository, given with a
 * trailing asterisk; the empty class carries only annotation data.
 */
package com.ibm.rrd.liberty.rules.impl.javacodereview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.java.DetectPackage;

@Rule(type = Rule.Type.Java,
category = "#com.ibm.rrd.liberty.rules.java.technology.profile.low",
name = "%com.ibm.rrd.liberty.rules.impl.java.DetectRemoteBundleRepositories.rulename",
severity = Rule.Severity.Severe,
helpID = "DetectRemoteBundleRepositories")
@DetectPackage(packageNames = "org.osgi.service.repository*")

public class DetectRemoteBundleRepositories {
	public DetectRemoteBundleRepositories() { }
}
