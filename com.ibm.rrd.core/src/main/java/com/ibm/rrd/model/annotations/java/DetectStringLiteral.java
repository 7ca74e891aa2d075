package com.ibm.rrd.model.annotations.java;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Defines an annotation {@code DetectStringLiteral} that can be applied to
 * {@link com.ibm.rrd.model.Rule} classes.
 * 
 * @see com.ibm.rrd.dispatcher.JavaRuleDispatcher JavaRuleDispatcher
 * 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DetectStringLiteral {
    /**
     * Returns the string array of the literals to search for. If
     * useRegularExpression is true then the literals will be interpreted as
     * regular expressions.
     * 
     * @return the string array of the literals to search for
     */
    String[] stringLiterals();

    /**
     * Returns a boolean value. If useRegularExpression is true then the
     * stringLiterals will be interpreted as regular expressions.
     * 
     * @return A boolean value
     */
    boolean useRegularExpression() default false;
}
