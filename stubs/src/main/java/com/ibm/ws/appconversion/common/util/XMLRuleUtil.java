// Stand-in for the migration toolkit's file name filter.
package com.ibm.ws.appconversion.common.util;

import java.util.regex.Pattern;

import org.eclipse.core.resources.IResource;

public class XMLRuleUtil {

	/**
	 * True when one of the patterns, a regular expression, matches the end of the resource's
	 * project-relative path.
	 */
	public static boolean isMatchingFile(IResource resource, String[] patterns) {
		if (resource == null || patterns == null) {
			return false;
		}
		for (String pattern : patterns) {
			if (isMatchingFile(resource, pattern)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isMatchingFile(IResource resource, String pattern) {
		String path = resource.getProjectRelativePath().toString();
		return !pattern.isEmpty() && Pattern.compile("(?:" + pattern + ")$").matcher(path).find();
	}
}
