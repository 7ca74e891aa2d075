/*
 * Tests a workspace resource against the given patterns by handing both arguments straight to the
 * XML rule utility's matcher.
 */
package com.ibm.rrd.util;

import org.eclipse.core.resources.IResource;

public class FileRuleUtil {

	public static boolean isMatchingFile(IResource file, String[] attrPatterns) {
		return com.ibm.ws.appconversion.common.util.XMLRuleUtil.isMatchingFile(file, attrPatterns);

	}

}
