/*
 * Declares one annotation-only TLD rule that flags uri elements matching the old example pattern
 * in .tld files.
 */
package com.ibm.rrd.test.rules;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.xml.DetectElement;

public class XmlRules {

	@Rule(type = Rule.Type.TLD, category = "Test/TLD", name = "Test: old tag library uri")
	@DetectElement(tags = "uri", value = "http://example\\.com/old/.*", xmlFiles = ".*\\.tld")
	public static class OldTagLibrary {
	}
}
