/*
 * Runtime-retained class annotation carrying two required string lists, HTML action names and
 * URIs, with no defaults.
 */
package com.ibm.rrd.model.annotations.jsp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DetectHtmlActionTag {
    String[] htmlActionList();

    String[] uriList();
}
