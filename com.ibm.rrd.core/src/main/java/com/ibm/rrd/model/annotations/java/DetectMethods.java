package com.ibm.rrd.model.annotations.java;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Allows for multiple @DetectMethod annotations on a single Rule, which the
 * JavaRuleDispatcher will consider together with OR criteria to determine
 * whether or not the Rule should be dispatched to run.
 * 
 * 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DetectMethods {
    /**
     * Returns an array of DetectMethod annotations
     * 
     * @return An array of {@link DetectMethod} annotations
     */
    public DetectMethod[] methods();

}
