/*
 * Declares a Java rule that flags code referring to any of four javax.ejb message-driven types,
 * such as MessageDriven or ActivationConfigProperty; the class body is empty, so all detection
 * lives in its annotation values.
 */
package com.ibm.rrd.liberty.rules.impl.javacodereview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.java.DetectClass;

@Rule(type = Rule.Type.Java,
      category = "#com.ibm.rrd.liberty.rules.java.technology.core.low",
      name = "%com.ibm.rrd.liberty.rules.impl.java.DetectMessageDrivenBeans.rulename",
      severity = Rule.Severity.Severe,
      helpID = "DetectMessageDrivenBeans")
@DetectClass( qualifiedNames={"javax.ejb.MessageDriven","javax.ejb.MessageDrivenBean"
                              ,"javax.ejb.MessageDrivenContext"
                              ,"javax.ejb.ActivationConfigProperty" })
public class DetectMessageDrivenBeans {

    /**
     * Constructor
     */
    public DetectMessageDrivenBeans() {}
}
