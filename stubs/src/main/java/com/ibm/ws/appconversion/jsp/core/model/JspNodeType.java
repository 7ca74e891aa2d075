// Stand-in for the migration toolkit's JSP node kinds.
package com.ibm.ws.appconversion.jsp.core.model;

public enum JspNodeType {
	/** A directive, &lt;%@ ... %&gt;. */
	DIRECTIVE,
	/** A start or empty tag with a prefix, &lt;prefix:name ...&gt;. */
	HTML_ACTION
}
