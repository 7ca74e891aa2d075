package com.ibm.rrd.model.annotations.java;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Defines an annotation {@code DetectClass} that can be applied to
 * {@link com.ibm.rrd.model.Rule} classes.
 * 
 * @see com.ibm.rrd.dispatcher.JavaRuleDispatcher JavaRuleDispatcher
 * 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DetectClass {
    /**
     * Defines the types of action the detection should look for. The type of
     * action definied here is used to determine how the rule response will be
     * presented to the user.<br>
     * 
     */
    public enum Detect {
        /**
         * The detection was found because the application declared the given
         * class as a variable or in a try/catch statement
         */
        Declaration,
        /**
         * The detection was found because the application imported the package
         * or class
         */
        Import,
        /**
         * The detection was found because the application used the class as an
         * Annotation
         */
        Annotation
    }

    /**
     * Returns an array of fully qualified class names
     * 
     * @return An array of fully qualified class names
     */
    String[] qualifiedNames();

    /**
     * Returns the type of action with the class {@link DetectClass#detect()}
     * 
     * @return The type of action with the class {@link DetectClass#detect()}
     */
    DetectClass.Detect detect() default Detect.Import;

    /**
     * Returns true if the Rule will be executed against application provided
     * libraries.
     * 
     * NOTE: usage of this annotation setting is not recommended.
     * 
     * @return true if the Rule will be executed against application provided
     *         libraries, false otherwise
     */
    boolean useAppProvidedLibraries() default false;

    /**
     * Returns true if the Rule needs to be run against all files even if the
     * search text is not found in the files. This should only be used for
     * special cases. ex: rules that must be run on all java files regardless of
     * content, to detect a specific annotation for example.
     * 
     * NOTE: usage of this annotation setting is not recommended.
     * 
     * @return true if the Rule will be executed against all files, false
     *         otherwise
     */
    boolean skipScanForUsage() default false;

    /**
     * Returns an ID flag that can be used to call a Rule only once. If this
     * value is "" when returned, then the Rule will not be run only once.
     * 
     * @return an ID flag that can be used to call a Rule only once.
     */
    String flagOnceIdentifier() default "";

    /**
     * Returns an ID flag that can be used to dispatch the Rule only once per
     * ResourceType.
     * 
     * By default this is a blank String. If left blank then this flag will not
     * be used.
     * 
     * @return an ID flag that can be used by Rule designers to condense multiple
     *         modules of the same type of rule or code snippet
     */
    String flagOncePerResourceIdentifier() default "";
}
