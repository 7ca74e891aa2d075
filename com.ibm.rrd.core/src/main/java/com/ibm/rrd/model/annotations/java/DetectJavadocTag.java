package com.ibm.rrd.model.annotations.java;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Defines an annotation {@code DetectJavadocTag} that can be applied to
 * {@link com.ibm.rrd.model.Rule} classes.
 * 
 * @see com.ibm.rrd.dispatcher.JavaRuleDispatcher JavaRuleDispatcher
 * 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DetectJavadocTag {
    /**
     * Returns the Javadoc tag Example "@ejb.ejb"
     * 
     * @return the Javadoc tag. Example "@ejb.ejb"
     */
    String tag() default "";
}
