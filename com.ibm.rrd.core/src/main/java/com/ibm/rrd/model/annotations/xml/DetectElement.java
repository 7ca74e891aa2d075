package com.ibm.rrd.model.annotations.xml;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Defines an annotation {@code DetectElement} that can be applied to
 * {@link com.ibm.rrd.model.Rule} classes.
 * 
 * @see com.ibm.rrd.dispatcher.XMLRuleDispatcher XMLRuleDispatcher
 * 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DetectElement {
    /**
     * Returns the string value to compare the tag to. This should not be set if
     * preserveWhiteSpace is set to true. Ex: if there was a web.xml file, to
     * search for the welcome-file value, you would put welcome-file in tags and
     * welcome.jsp value. This will search any welcome-file value which welcome.jsp
     * exists.
     * 
     * @return The string value to compare the tag to. This should not be set if
     *         preserveWhiteSpace is set to true
     */
    String value() default "";

    /**
     * Returns the string array of tag names to be searched. For example if you
     * wanted to search for an Trans element and a Res element and use the
     * XMLRuleDispatcher, you would need to call @DetectElement(tags = { "Trans",
     * "Res" }). The XMLRuleDispatcher will look recursively for either Trans or
     * Res.
     * 
     * @return String array of tag names
     */
    String[] tags();

    /**
     * Returns the xml namespace for the xml files. This value is "*" unless one
     * file's namespace does not match the rest for the given Class.
     * 
     * @return the xml namespace for the xml file
     */
    String namespace() default "*";

    /**
     * Returns the list of all xml files to be searched.
     * 
     * @return the list of all xml files to be searched
     */
    String[] xmlFiles();

    /**
     * Set this to true to match the element value with preserved whitespace,
     * otherwise it should remain false (default). Only used in the
     * XmlRuleDispatcher
     * 
     * This does not support wildcards and does not support searching html files
     * 
     * For example, to search for an Trans element and a Res element and use the
     * XMLRuleDispatcher, you would need to call @DetectElement(tags = { "Trans",
     * "Res" }, preserveWhiteSpace = true, value =
     * "org.apache.geronimo.corba.ContainerTransactionContext"). The
     * XMLRuleDispatcher will look recursively for either Trans or Res with the
     * value org.apache.geronimo.corba.ContainerTransactionContext.
     * 
     * @return true if the element value is matched with preserved whitespace
     */
    boolean preserveWhiteSpace() default false;
}
