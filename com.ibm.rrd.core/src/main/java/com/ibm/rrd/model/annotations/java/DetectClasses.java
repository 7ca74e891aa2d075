package com.ibm.rrd.model.annotations.java;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Defines the plural of the <code>DetectClass
 * </code> annotation which implies multiple detects can be flagged. In most
 * scenarios it is expected that when the rule is flagged by one of mutliple
 * detects the object fix will modify code according to the specifc detect that
 * flagged the rule. For example, if the rule is dependent upon some text being
 * in the code, then the object fix will remove that text.
 * 
 * @see DetectClass
 * @see com.ibm.rrd.modify.ObjectFix
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DetectClasses {
    /**
     * Returns an array of {@link DetectClass} annotations
     * 
     * @return An array of {@link DetectClass} annotations
     */
    DetectClass[] classes();

}
