// Stand-in for the migration toolkit's XML result helpers.
package com.ibm.ws.appconversion.common.util;

public class XmlHelperMethods {

	/**
	 * The comment attached to an XML result: the project it was found in.
	 */
	public static String getResultComment(String projectName) {
		return "Found in project " + projectName;
	}
}
