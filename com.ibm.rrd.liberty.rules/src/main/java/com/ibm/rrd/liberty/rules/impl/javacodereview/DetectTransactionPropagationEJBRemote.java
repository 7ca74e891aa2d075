/*
 * Declares a Java rule, at Warning severity, that flags code referring to javax.ejb.Remote or
 * javax.ejb.RemoteHome; the class body is empty, so detection rests on the annotation values.
 */
package com.ibm.rrd.liberty.rules.impl.javacodereview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.java.DetectClass;

@Rule(type = Rule.Type.Java,
      category = "#com.ibm.rrd.liberty.rules.java.technology.profile.med",
      name = "%com.ibm.rrd.liberty.rules.impl.DetectTransactionPropagationEJBRemote.rulename",
      severity = Rule.Severity.Warning,
      helpID = "DetectTransactionPropagationEJBRemote")
@DetectClass( qualifiedNames={"javax.ejb.Remote", "javax.ejb.RemoteHome" } )
public class DetectTransactionPropagationEJBRemote {

    /**
     * Constructor
     */
    public DetectTransactionPropagationEJBRemote() {}

}
