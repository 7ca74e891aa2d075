package com.ibm.rrd.model.annotations.xml;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Defines an annotation {@code DetectDTD} that can be applied to
 * {@link com.ibm.rrd.model.Rule} classes.
 * 
 * @see com.ibm.rrd.dispatcher.XMLRuleDispatcher XMLRuleDispatcher
 * 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DetectDTD {
    /**
     * Returns the DTD names to compare in the file
     * 
     * @return The DTD names to compare in the file
     */
    String[] dtdNames();

    /**
     * Returns the list of all xml files to be searched.
     * 
     * @return the list of all xml files to be searched
     */
    String[] xmlFiles();

}
