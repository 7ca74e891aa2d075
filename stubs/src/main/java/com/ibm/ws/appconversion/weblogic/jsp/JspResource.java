// Stand-in for the migration toolkit's JSP resource: the file split into its directives and
// prefixed action tags, in source order.
package com.ibm.ws.appconversion.weblogic.jsp;

import com.ibm.ws.appconversion.jsp.core.model.JspNode;
import com.ibm.ws.appconversion.jsp.core.model.JspNodeType;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IResource;

public class JspResource {

	private static final Pattern NODES = Pattern.compile("(<%@.*?%>)|(<\\s*[A-Za-z_][\\w.-]*:[\\w.-]+(?:\"[^\"]*\"|'[^']*'|[^>\"'])*>)|<%--.*?--%>", Pattern.DOTALL);

	private final IResource resource;
	private final List<JspNode> nodes = new ArrayList<JspNode>();

	public JspResource(IResource resource) throws IOException {
		this.resource = resource;
		String text = new String(Files.readAllBytes(resource.getLocation().toFile().toPath()), StandardCharsets.UTF_8);
		Matcher m = NODES.matcher(text);
		while (m.find()) {
			if (m.group(1) != null || m.group(2) != null) {
				int line = 1 + (int) text.substring(0, m.start()).chars().filter(c -> c == '\n').count();
				nodes.add(new JspNode(m.group(1) != null ? JspNodeType.DIRECTIVE : JspNodeType.HTML_ACTION, m.group(), line, m.start()));
			}
		}
	}

	public IResource getResource() {
		return resource;
	}

	public List<JspNode> getJSPNodes() {
		return nodes;
	}
}
