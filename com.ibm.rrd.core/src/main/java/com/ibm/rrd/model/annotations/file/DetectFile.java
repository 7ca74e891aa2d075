package com.ibm.rrd.model.annotations.file;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Defines an annotation {@code DetectFile} that can be applied to
 * {@link com.ibm.rrd.model.Rule} classes.
 * 
 * @see com.ibm.rrd.dispatcher.FileRuleDispatcher FileRuleDispatcher
 * 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DetectFile {
    /**
     * Returns the resource type.
     * 
     * @return the resource type
     */
    String resourceType() default "";

    /**
     * Returns the string array of the search patterns {@link Pattern}
     * 
     * @return the string array of the search patterns {@link Pattern}
     */
    String[] files();

    /**
     * Returns the string value, if there is a value then the rule will be
     * executed only once for any file with the same flagOnceIdentifier value.
     * If empty the rule will be executed on every matching file.
     * 
     * @return the string value, if there is a value then the rule will be
     *         executed only once for any file with the same flagOnceIdentifier
     *         value. If empty the rule will be executed on every matching file.
     */
    String flagOnceIdentifier() default "";

    /**
     * Returns the boolean value determining if a pom.properties file should be
     * discovered.
     * 
     * @return the boolean value determining if a pom.properties file should be
     *         discovered
     */
    boolean detectPomProperties() default false;

    /**
     * Returns the boolean value determining if a Messages.properties file should
     * be discovered.
     * 
     * @return the boolean value determining if a Messages.properties file should
     *         be discovered
     */
    boolean detectMessagesProperties() default false;
}
