/*
 * Declares a Java rule flagging SCA usage through three package roots, each given with a trailing
 * asterisk and with useAppProvidedLibraries set to true.
 */
package com.ibm.rrd.liberty.rules.impl.javacodereview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.java.DetectPackage;
import com.ibm.rrd.model.annotations.java.DetectPackages;

/**
 * Each entry sets its own flagOnceIdentifier, formed from the rule class name followed by the
 * package pattern in parentheses, so no two entries share an identifier; a new root should follow
 * the same form.
 */
@Rule(type = Rule.Type.Java,
      category = "#com.ibm.rrd.liberty.rules.allCompetitive.to.Liberty",
      name = "%com.ibm.rrd.liberty.rules.impl.java.DetectSCA.rulename",
      severity = Rule.Severity.Severe,
      helpID = "DetectSCA")
@DetectPackages(packages = {
		@DetectPackage(packageNames = "org.apache.tuscany.sca*",
				       useAppProvidedLibraries = true,
				       flagOnceIdentifier="com.ibm.rrd.liberty.rules.impl.java.DetectSCA(org.apache.tuscany.sca*)"),
		@DetectPackage(packageNames = "org.oasisopen.sca*",
				       useAppProvidedLibraries = true,
				       flagOnceIdentifier="com.ibm.rrd.liberty.rules.impl.java.DetectSCA(org.oasisopen.sca*)"),
		@DetectPackage(packageNames = "org.osoa.sca*", 
			           useAppProvidedLibraries = true,
			           flagOnceIdentifier="com.ibm.rrd.liberty.rules.impl.java.DetectSCA(org.osoa.sca*)")
})


public class DetectSCA {
	
	
	public DetectSCA() {}
}
