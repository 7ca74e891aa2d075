package com.ibm.rrd.util;

import com.ibm.ws.appconversion.jsp.core.model.JspNode;
import com.ibm.ws.appconversion.jsp.core.model.JspNodeType;
import com.ibm.ws.appconversion.jsp.core.model.TagLib;
import com.ibm.ws.appconversion.jsp.core.util.CoreJspHelper;
import com.ibm.ws.appconversion.weblogic.jsp.JspResource;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that find taglib directives in a parsed JSP and the prefixed actions that use
 * them.
 */
public class JspRuleUtil {
	
	/**
	 * Searches the taglib directives for the first one whose URI matches the passed expression
	 * @param resource Resource that contains the list of JspNode instances
	 * @param taglibUri Regular expression the taglib URI must match
	 * @return The matching taglib, or null if none matches
	 */
	public static TagLib getTagLibFromURI(JspResource resource, String taglibUri) {
		
		List<JspNode> jspNodes = CoreJspHelper.filterForNodeType(
				resource.getJSPNodes(), JspNodeType.DIRECTIVE);
		TagLib taglib = null;
		for (JspNode jspNode : jspNodes) {
			
			if (!TagLib.isTagLibDirective(jspNode.getData())) {
				continue;
			}
			//Process with java tag lib
			TagLib tl = new TagLib(jspNode.getData(), jspNode.getLine(), jspNode.getOffset(), jspNode.getData().length());
			// matches() needs the whole URI to fit the expression, so part of a URI matches
			// nothing unless it is wrapped in ".*".
			if ( tl.getUri().matches(taglibUri)) {
				taglib = tl;
				break;
			}
		}

		return taglib;
	}
	
	
	/**
	 * Same search as getTagLibFromURI, but returns the directive node itself instead of a parsed
	 * TagLib; null when no taglib URI matches.
	 */
	public static JspNode getDirectiveFromURI(JspResource resource, String taglibUri) {
		
		List<JspNode> jspNodes = CoreJspHelper.filterForNodeType(
				resource.getJSPNodes(), JspNodeType.DIRECTIVE);
		JspNode taglib = null;
		for (JspNode jspNode : jspNodes) {
			
			if (!TagLib.isTagLibDirective(jspNode.getData())) {
				continue;
			}
			//Process with java tag lib
			TagLib tl = new TagLib(jspNode.getData(), jspNode.getLine(), jspNode.getOffset(), jspNode.getData().length());
			if ( tl.getUri().matches(taglibUri)) {
				taglib = jspNode;
				break;
			}
		}

		return taglib;
	}
	
	
	/**
	 * Searches instances of HTML_Action that match the passed prefix
	 * @param resource Resource that contains the list of JspNode instances
	 * @param prefix Prefix to search for
	 * @return List of instances of type HTML_Action for prefix
	 */
	public static List<JspNode> getNodesByPrefix(JspResource resource, String prefix) {
		List<JspNode> resultList = new ArrayList<JspNode>();
		List<JspNode> jspNodes = CoreJspHelper.filterForNodeType(
				resource.getJSPNodes(), JspNodeType.HTML_ACTION);
		
		// The prefix is placed in the expression as is and read as regex. For prefix "html" this
		// gives "(?s)<(\\s*)html:(.*)", which matches "<html:form>", "< html:text/>" and an action
		// whose attributes span several lines.
		String htmlPrefixExpression = "(?s)<(\\s*)" + prefix + ":(.*)";

		for (JspNode jspNode : jspNodes) {
			if (jspNode.getData().matches(htmlPrefixExpression)) {
				resultList.add(jspNode);
			}
		}
		return resultList;
	}
	
	
	/**
	 * Searches instances of HTML_Action as result of searching by taglib item
	 * @param resource Resource that contains the list of JspNode instances
	 * @return List of instances of type HTML_Action for prefix
	 */
	public static List<JspNode> getNodesByTaglibUri(JspResource resource,
			String taglibUri) {
		List<JspNode> resultList = new ArrayList<JspNode>();		

		TagLib taglib = getTagLibFromURI(resource, taglibUri);
		// A URI with no matching taglib gives an empty list, never null.
		if (taglib != null)
			resultList.addAll(getNodesByPrefix(resource, taglib.getPrefix()));

		return resultList;
	}
	
	
	/**
	 * Searches instances of HTML_Actions as result of searching by taglib item
	 * @param resource Resource that contains the list of JspNode instances
	 * @return List of instances of type HTML_Action 
	 */
	public static List<JspNode> getNodesByTaglibUriList(JspResource resource,
			String[] taglibUriList) {
		List<JspNode> resultList = new ArrayList<JspNode>();		
		
		// Each URI is looked up on its own and results are appended in array order, so two URIs
		// that resolve to the same prefix add the same nodes twice.
		for (String taglibUri : taglibUriList) {
			TagLib taglib = getTagLibFromURI(resource, taglibUri);
			if (taglib != null)
				resultList.addAll(getNodesByPrefix(resource, taglib.getPrefix()));
		}

		return resultList;
	}
	

}
