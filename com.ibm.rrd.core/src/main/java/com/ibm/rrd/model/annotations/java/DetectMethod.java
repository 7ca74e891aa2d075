package com.ibm.rrd.model.annotations.java;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Defines an annotation {@code DetectMethod} that can be applied to
 * {@link com.ibm.rrd.model.Rule} classes.
 * 
 * @see com.ibm.rrd.dispatcher.JavaRuleDispatcher JavaRuleDispatcher
 * 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DetectMethod {
    /**
     * Defines the type of action the detection should look for. The type of
     * action definied here is used to determine how the rule response will be
     * presented to the user. For example if the detect is looking for a method
     * definition this should be set to {@link Detect#Declaration}. <br>
     * 
     */
    public enum Detect {
        /**
         * The detection was found because the application declared the given
         * method as a variable or in a try/catch statement
         */
        Declaration,
        /**
         * The detection was found because the application used the method
         */
        Invocation,
        /**
         * The detecion was found because a constructor was invoked
         */
        ConstructorInvocation
    }

    /**
     * Returns the type of action with the method {@link DetectMethod#detect}
     * 
     * @return The type of action with the method {@link DetectMethod#detect}
     */
    DetectMethod.Detect detect();

    /**
     * Returns the method definition Ex "public void main(String[] args)" or
     * "main(String[] args)" If doing a simple method search will returns empty
     * "", and use methodNames
     * 
     * @return The method definition Ex "public void main(String[] args)" or
     *         "main(String[] args)" If doing a simple method search will returns
     *         empty "", and user methodNames
     */
    String methodDefinition() default "";

    /**
     * Returns A list of method names to search for without definition, do not
     * supply if methodDefinition is given
     * 
     * @return A list of method names to search for without definition, do not
     *         supply if methodDefinition is given
     */
    String[] methodNames() default {};

    /**
     * Returns the class name associated with the method if focusing on methods
     * called within or on a specific class
     * 
     * @return the class name associated with the method if focusing on methods
     *         called within or on a specific class
     */
    String className() default "";

    /**
     * Returns an ID flag that can be used to call a Rule only once, no matter
     * the matching criteria
     * 
     * @return an ID flag that can be used to call a Rule only once
     */
    String flagOnceIdentifier() default "";

    /**
     * Returns an ID flag that can be used to call a Rule only once per
     * ResourceType, no matter the matching criteria
     * 
     * @return an ID flag that can be used to call a Rule only once per
     *         ResourceType
     */
    String flagOncePerResourceIdentifier() default "";
}
