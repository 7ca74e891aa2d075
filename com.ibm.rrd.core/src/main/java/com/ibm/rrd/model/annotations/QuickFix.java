package com.ibm.rrd.model.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Defines an annotation {@code QuickFix} that can be applied to
 * {@link com.ibm.rrd.model.Rule} classes.
 * 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface QuickFix {
	/**
	 * Returns the class that provides the {@link com.ibm.rrd.model.Fix}
	 * 
	 * @return the class that provides the {@link com.ibm.rrd.model.Fix}
	 */
	Class<?> value() default Object.class;

	/**
	 * Returns whether or not the fix for the annotated
	 * {@link com.ibm.rrd.model.Rule} will fix all issues flagged by detects in
	 * the rule.
	 * 
	 * @return true if the QuickFix will fix all issues flagged by detects in
	 *         the Rule. false if the QuickFix will NOT fix all issues flagged
	 *         by detects in the Rule
	 */
	boolean fixAll() default true;

	/**
	 * This ID is a custom Quick Fix ID that is defined in the framework to gain
	 * additional functionality inside the framework. If this field is blank,
	 * there was no additional functionality needed in the detection.
	 * 
	 * @return the custom Quick Fix ID
	 */
	String id() default "";
}
