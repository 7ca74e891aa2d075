package com.ibm.rrd.liberty.rules.impl.javacodereview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.java.DetectPackage;

/**
 * Java Code Review Rule:  DetectSpring
 * 
 * Rule identifies referenced packages that include Spring framework code
 * 
 * <br>Technology:  Profile
 */
@Rule(type = Rule.Type.Java,
		category = "#com.ibm.rrd.liberty.rules.java.technology.profile.low",
		name = "%com.ibm.rrd.liberty.rules.impl.java.DetectSpring.rulename",
		severity = Rule.Severity.Recommendation,
		helpID = "DetectSpring")
@DetectPackage(packageNames = {"org.springframework*"},
			   flagOnceIdentifier = "com.ibm.rrd.liberty.rules.impl.java.DetectSpring")    
public class DetectSpring {

    /**
     * Constructor
     */
    public DetectSpring() {}
}
