/*
 * Declares a code-free Java rule that detects nine javax.ejb home, handle, remote-home, context,
 * metadata and EJB object interfaces, such as EJBHome and EJBLocalObject, at Severe severity in
 * the core.low category.
 */
package com.ibm.rrd.liberty.rules.impl.javacodereview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.java.DetectClass;

@Rule(type = Rule.Type.Java, category = "#com.ibm.rrd.liberty.rules.java.technology.core.low", name = "%com.ibm.rrd.liberty.rules.impl.java.DetectEJB21AndEarlier.rulename", 
	severity = Rule.Severity.Severe, helpID = "DetectEJB21AndEarlier")
@DetectClass(
	qualifiedNames = {
		"javax.ejb.EntityContext",
		"javax.ejb.Handle",
		"javax.ejb.HomeHandle",
		"javax.ejb.RemoteHome",
		"javax.ejb.EJBHome",
		"javax.ejb.EJBLocalHome",
		"javax.ejb.EJBLocalObject",
		"javax.ejb.EJBMetaData",
		"javax.ejb.EJBObject"
	}
)
public class DetectEJB21AndEarlier {

}
