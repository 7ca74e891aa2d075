/*
 * Holds category identifier strings as public constants; no logic. Each value starts with "#" and
 * follows with a dotted path whose segments name the kind of source (java, xml, file or xsl), a
 * technology group (ol, profile or core) and a complexity level (high, med or low). Only some
 * combinations are defined: for example, core has high and low for Java but only low for XML, and
 * XSL has only a medium profile entry.
 */
package com.ibm.rrd.liberty.rules.impl;

public class LibertyRulesConstants {

	public static final String HIGH_COMPLEXITY_OPEN_LIBERTY_CATEGORY_JAVA = "#com.ibm.rrd.liberty.rules.java.technology.ol.high";
	
	public static final String HIGH_COMPLEXITY_OPEN_LIBERTY_CATEGORY_XML = "#com.ibm.rrd.liberty.rules.xml.technology.ol.high";
	
	public static final String HIGH_COMPLEXITY_OPEN_LIBERTY_CATEGORY_FILE = "#com.ibm.rrd.liberty.rules.file.technology.ol.high";
	
	public static final String HIGH_COMPLEXITY_LIBERTY_PROFILE_CATEGORY_JAVA = "#com.ibm.rrd.liberty.rules.java.technology.profile.high";
	
	public static final String MEDIUM_COMPLEXITY_LIBERTY_PROFILE_CATEGORY_JAVA = "#com.ibm.rrd.liberty.rules.java.technology.profile.med";
	
	public static final String LOW_COMPLEXITY_LIBERTY_PROFILE_CATEGORY_JAVA = "#com.ibm.rrd.liberty.rules.java.technology.profile.low";
	
	public static final String HIGH_COMPLEXITY_LIBERTY_CORE_CATEGORY_JAVA = "#com.ibm.rrd.liberty.rules.java.technology.core.high";
	
	public static final String LOW_COMPLEXITY_LIBERTY_CORE_CATEGORY_JAVA = "#com.ibm.rrd.liberty.rules.java.technology.core.low";

	public static final String HIGH_COMPLEXITY_LIBERTY_PROFILE_CATEGORY_XML = "#com.ibm.rrd.liberty.rules.xml.technology.profile.high";
	
	public static final String MEDIUM_COMPLEXITY_LIBERTY_PROFILE_CATEGORY_XML = "#com.ibm.rrd.liberty.rules.xml.technology.profile.med";
	
	public static final String LOW_COMPLEXITY_LIBERTY_CORE_CATEGORY_XML = "#com.ibm.rrd.liberty.rules.xml.technology.core.low";
		
	public static final String MEDIUM_COMPLEXITY_LIBERTY_PROFILE_CATEGORY_XSL = "#com.ibm.rrd.liberty.rules.xsl.technology.profile.med";
	

}
