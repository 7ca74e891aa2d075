package com.ibm.rrd.model.annotations.xml;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Defines an annotation {@code DetectAttribute} that can be applied to
 * {@link com.ibm.rrd.model.Rule} classes.
 * 
 * @see com.ibm.rrd.dispatcher.XMLRuleDispatcher XMLRuleDispatcher
 * 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DetectAttribute {
    /**
     * Returns the xml namespace for the xml file This value can be *
     * 
     * @return the xml namespace for the xml file This value can be *
     */
    String namespace() default "*";

    /**
     * Returns the string array of tags to search for. This value can be * and
     * will imply any tags.
     * 
     * @return the string array of tags to search for.
     */
    String[] tags();

    /**
     * Returns the namespace associatd with the attribute. This value can be *
     * 
     * @return the namespace associatd with the attribute
     */
    String attributeNamespace() default "*";

    /**
     * Returns the name of the attribute to compare.
     * 
     * @return the name of the attribute to compare.
     */
    String attributeName();

    /**
     * Returns the value of the attibute to compare. This value can be empty in
     * which case the XMLRuleDispatcher will return the Rule to be executed if
     * the xml namespace, associatd namespace, and name are a match. If either
     * attributeNamespace or attributeName are *, then the XMLRuleDispatcher
     * will return the Rule to be executed if the xml namespace and the value
     * are a match. Otherwise, the comparison will scan for a match against the
     * xml namespace, the attribute namespace, the name, and the value.
     * 
     * @return the value of the attibute to compare
     */
    String attributeValue() default "";

    /**
     * Returns the list of all xml files to be searched.
     * 
     * @return the list of all xml files to be searched
     */
    String[] xmlFiles();

    /**
     * Set to true to have the flagged attribute highlighted in the editor, or
     * to have the element line of the attribute flagged if the attribute does
     * not exist in the file. This is normally false if you want to flag the
     * entire file when multiple attributes are detected as opposed to flagged
     * each attribute individually. Default value is false.
     * 
     * @return true if flagged attribute highlighted in the editor
     */
    boolean flagAttribute() default false;
}
