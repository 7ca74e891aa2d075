package com.ibm.rrd.liberty.rules.impl.javacodereview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.java.DetectPackage;

/**
 * Java Code Review Rule:  DetectSIP
 * 
 * Rule identifies source that includes and imports SIP specific classes
 * 
 * <br>Technology:  Core
 */
@Rule(type = Rule.Type.Java,
      category = "#com.ibm.rrd.liberty.rules.java.technology.core.low",
      name = "%com.ibm.rrd.liberty.rules.impl.java.DetectSIP.rulename",
      severity = Rule.Severity.Severe,
      helpID = "DetectSIP")   
@DetectPackage(packageNames = {"javax.servlet.sip", "javax.servlet.sip.ar", "javax.servlet.sip.ar.spi","javax.servlet.sip.annotation", "com.ibm.websphere.sip*" })    
public class DetectSIP {

    /**
     * Constructor
     */
    public DetectSIP() {}
}
