package com.ibm.rrd.liberty.rules.impl.javacodereview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.java.DetectClass;

/**
 * Java Code Review Rule:  DetectTimerServiceAPI
 * 
 * Rule identifies EJB Timer Service usage through references to the javax.ejb timer classes
 * 
 * <br>Technology:  Core
 */
@Rule(type = Rule.Type.Java,
      category = "#com.ibm.rrd.liberty.rules.java.technology.core.low",
      name = "%com.ibm.rrd.liberty.rules.impl.java.DetectTimerServiceAPI.rulename",
      severity = Rule.Severity.Severe,
      helpID = "DetectTimerServiceAPI")   
@DetectClass( qualifiedNames={"javax.ejb.Schedule", "javax.ejb.ScheduleExpression", "javax.ejb.Schedules",
		                      "javax.ejb.TimedObject", "javax.ejb.Timeout", "javax.ejb.Timer",
		                      "javax.ejb.TimerConfig", "javax.ejb.TimerHandle","javax.ejb.TimerService"} )     
public class DetectTimerServiceAPI {

    /**
     * Constructor
     */
    public DetectTimerServiceAPI() {}
}
