// Stand-in for the migration toolkit's JSP helpers.
package com.ibm.ws.appconversion.jsp.core.util;

import com.ibm.ws.appconversion.jsp.core.model.JspNode;
import com.ibm.ws.appconversion.jsp.core.model.JspNodeType;

import java.util.ArrayList;
import java.util.List;

public class CoreJspHelper {

	public static List<JspNode> filterForNodeType(List<JspNode> nodes, JspNodeType type) {
		List<JspNode> filtered = new ArrayList<JspNode>();
		for (JspNode node : nodes) {
			if (node.getType() == type) {
				filtered.add(node);
			}
		}
		return filtered;
	}
}
