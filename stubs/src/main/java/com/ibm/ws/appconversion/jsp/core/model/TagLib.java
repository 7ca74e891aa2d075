// Stand-in for the migration toolkit's taglib directive: its uri and prefix.
package com.ibm.ws.appconversion.jsp.core.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TagLib {

	private static final Pattern TAGLIB = Pattern.compile("<%@\\s*taglib\\b.*", Pattern.DOTALL);

	private final String uri;
	private final String prefix;

	public TagLib(String data, int line, int offset, int length) {
		this.uri = attribute(data, "uri");
		this.prefix = attribute(data, "prefix");
	}

	public static boolean isTagLibDirective(String data) {
		return TAGLIB.matcher(data).matches();
	}

	public String getUri() {
		return uri;
	}

	public String getPrefix() {
		return prefix;
	}

	private static String attribute(String data, String name) {
		Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*(['\"])(.*?)\\1").matcher(data);
		return m.find() ? m.group(2) : "";
	}
}
