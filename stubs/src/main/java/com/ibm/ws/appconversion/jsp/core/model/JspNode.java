// Stand-in for the migration toolkit's JSP node: its kind, text, line and offset.
package com.ibm.ws.appconversion.jsp.core.model;

public class JspNode {

	private final JspNodeType type;
	private final String data;
	private final int line;
	private final int offset;

	public JspNode(JspNodeType type, String data, int line, int offset) {
		this.type = type;
		this.data = data;
		this.line = line;
		this.offset = offset;
	}

	public JspNodeType getType() {
		return type;
	}

	public String getData() {
		return data;
	}

	public int getLine() {
		return line;
	}

	public int getOffset() {
		return offset;
	}
}
