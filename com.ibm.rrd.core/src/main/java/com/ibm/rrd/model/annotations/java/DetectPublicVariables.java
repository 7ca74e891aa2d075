package com.ibm.rrd.model.annotations.java;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Defines an annotation {@code DetectPublicVariables} that can be applied to
 * {@link com.ibm.rrd.model.Rule} classes.
 * 
 * @see com.ibm.rrd.dispatcher.JavaRuleDispatcher JavaRuleDispatcher
 * 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DetectPublicVariables {
    /**
     * Returns contents to search for within the public variables file. Example
     * classloader If empty "", will indicate that every public variable file
     * will be checked.
     * 
     * @return contents to search for within the public variables file. Example
     *         classloader If empty "", will indicate that every public variable
     *         file will be checked.
     */
    String contents() default "";

}
