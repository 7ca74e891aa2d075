/*
 * Runs JSP code review rules. A rule instance is found by the "impl" parameter, and the current
 * JspResource is read from the provider. Tag URI and HTML action annotations on the rule class are
 * turned into matching JSP nodes. An IJspCodeReviewRule then adds nodes from its own analysis.
 * Each non-null node becomes a JspCodeReviewResult spanning the node's text. preAnalyze and
 * postAnalyze delegate to rules implementing ICodeReviewPrePostAnalyze, and postAnalyze exposes
 * the recorded results under RRD_RESULTS_GATHERED only for the duration of that call.
 */
package com.ibm.rrd.dispatcher;

import com.ibm.rrd.core.Activator;
import com.ibm.rrd.model.annotations.QuickFix;
import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.jsp.DetectHtmlActionTag;
import com.ibm.rrd.model.annotations.jsp.DetectTagURI;
import com.ibm.rrd.rule.api.ICodeReviewPrePostAnalyze;
import com.ibm.rrd.rule.api.IJspCodeReviewRule;
import com.ibm.rrd.util.JspRuleUtil;
import com.ibm.rsaz.analysis.core.history.AnalysisHistory;
import com.ibm.rsaz.analysis.core.rule.AbstractAnalysisRule;
import com.ibm.ws.appconversion.jsp.core.model.JspNode;
import com.ibm.ws.appconversion.weblogic.jsp.JspCodeReviewResult;
import com.ibm.ws.appconversion.weblogic.jsp.JspResource;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Rule dispatcher for IJspCodeReviewRule
 *
 */
public class JSPRuleDispatcher extends AbstractAnalysisRule {

	/**
	 * Provider-map key used only by postAnalyze; analyze passes the resource to the rule directly
	 * instead of publishing gathered nodes.
	 */
	public static String RRD_RESULTS_GATHERED= "rddCurrentJSPResults";//$NON-NLS-1$

	/* (non-Javadoc)
	 * @see com.ibm.rsaz.analysis.core.rule.AbstractAnalysisRule#analyze(com.ibm.rsaz.analysis.core.history.AnalysisHistory)
	 */
	@Override
	public void analyze(AnalysisHistory history) {
		List<JspNode> results= null;
		Annotation[] annotations= null;
		Object rule= null;
		// The resource is fetched before the try block and is shared by every annotation and by
		// the rule's analyze.
		JspResource resource= (JspResource)getProvider().getProperty(history.getHistoryId(), "jspResource");
		try {
			rule= getRuleObjectbyName(getParameter("impl").getValue());
			annotations = rule.getClass().getAnnotations();

			for (int i = 0; i < annotations.length ; i++) {
				if(annotations[i] instanceof Rule || annotations[i] instanceof QuickFix) {
					continue;
				}
				else {
					// A null return, from an unrecognized annotation, is skipped; any list is
					// merged into the first non-null one.
					List<JspNode> annotationResults= processAnnotation(history, resource, annotations[i]);
					if(annotationResults!=null){
						if(results==null){
							results = annotationResults;
						}else{
							results.addAll(annotationResults);
						}
					}
				}
			}

			//code review
			if(rule instanceof IJspCodeReviewRule){
				List<JspNode> ruleResults= ((IJspCodeReviewRule) rule).analyze(history, resource);
				if(ruleResults!=null) {
					if(results==null){
						results= ruleResults;
					}else{
						results.addAll(ruleResults);
					}
				}
			}
			if (results==null || results.isEmpty()) {
				return;
			}
			for (JspNode node: results) {
				// Entries from processDetectTagURI are added exactly as JspRuleUtil returns them,
				// so null entries are filtered here.
				if (node == null) {
					continue;
				}
				// The result starts at the node's line and offset and spans the length of its
				// data, for example 24 characters for a 24-character tag.
				addHistoryResultSet(history.getHistoryId(), new JspCodeReviewResult(resource.getResource(), node.getLine(), node.getOffset(), node.getData().length(), this, history.getHistoryId(), null, node.getData()));
			}
		} catch(Exception e) {
			e.printStackTrace();
		}

	}

	private Object getRuleObjectbyName(String pName) {

		return Activator.getDefault().getRuleClassNameToInstance().get(pName);

	}

	/**
	 * Dispatches on annotation type. Any annotation other than DetectTagURI or DetectHtmlActionTag
	 * prints a message and returns null.
	 */
	private List<JspNode> processAnnotation(AnalysisHistory history, JspResource resource, Annotation pAnnotation) {
		if(pAnnotation instanceof com.ibm.rrd.model.annotations.jsp.DetectTagURI) {
			DetectTagURI detectTagURI= (DetectTagURI)pAnnotation;
			return processDetectTagURI(resource, detectTagURI);
		}
		else if(pAnnotation instanceof com.ibm.rrd.model.annotations.jsp.DetectHtmlActionTag ) {
			DetectHtmlActionTag detectHtmlAction= (DetectHtmlActionTag) pAnnotation;
			return processDetectHtmlAction(resource,detectHtmlAction);
		}
		else {
			System.out.println(pAnnotation + " is not a valid annotation for Jsp Rules"); //$NON-NLS-1$
			return null;
		}
	}

	private List<JspNode> processDetectTagURI(JspResource resource, DetectTagURI detectTagURI) {
		List<JspNode> resultList= new ArrayList();

		//go through each uri in the list and call from jspRuleUtil
		for (String uri: detectTagURI.tagUriList()) {
			// Adds one entry per URI in annotation order, so a list of three URIs yields three
			// entries.
			resultList.add(JspRuleUtil.getDirectiveFromURI(resource, uri));
		}


		return resultList;
	}

	/**
	 * Search all of the nodes in the specified JspResource for instances of the
	 * specified html tag and return a list of all the nodes that matched the regexs
	 * found in the DetectHtmlActionTag annotation
	 *
	 * @param jspResource
	 * @param actionTagParms
	 * @return
	 */
	private List<JspNode> processDetectHtmlAction(JspResource jspResource, DetectHtmlActionTag actionTagParms ) {

		List<JspNode> resultList= new ArrayList();

		// Only nodes whose taglib URI is in the annotation's uriList are examined.
		List<JspNode> jspNodes = JspRuleUtil.getNodesByTaglibUriList(jspResource, actionTagParms.uriList());

		for (JspNode jspNode : jspNodes) {                //iterating each node found for the taglib uris
			try {
				//get the action tag (ie <jsp:setProperty>, <jsp:useBean> ...etc )
				String tagString = jspNode.getData();
				// Strips the prefix through the first colon, so "jsp:useBean id=x" becomes
				// "useBean id=x". Without a colon, indexOf gives -1, start is 0, and the whole
				// string is kept.
				int startIndex = tagString.indexOf(':')+1;
				String actionTagSubstring = tagString.substring(startIndex); //remove the tagPrefix from the tag


				//go through each action regex in the list
				for (String tagRegex: actionTagParms.htmlActionList()) {
					// String.matches requires the regex to match the entire remainder. A node is
					// added once for each regex it matches, so it can appear more than once.
					if ( actionTagSubstring.matches(tagRegex)) {    //does the actionTag match with this regex
						resultList.add(jspNode);
					}
				}

			}catch ( Exception e ){
				e.printStackTrace();
			}

		}

		return resultList;
	}

	/*(non-Javadoc)
	 * @see com.ibm.rsaz.analysis.core.rule.AbstractAnalysisRule#preAnalyze(com.ibm.rsaz.analysis.core.history.AnalysisHistory)
	 */
	@Override
	public void preAnalyze(AnalysisHistory history) {
		// The base class's preAnalyze runs before the rule's own hook.
		super.preAnalyze(history);

		Object rule= null;
		try {
			rule= getRuleObjectbyName(getParameter("impl").getValue());
			if(rule instanceof ICodeReviewPrePostAnalyze){
				((ICodeReviewPrePostAnalyze)rule).preAnalyze(history,this);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.rsaz.analysis.core.rule.AbstractAnalysisRule#postAnalyze(com.ibm.rsaz.analysis.core.history.AnalysisHistory)
	 */
	@Override
	public void postAnalyze(AnalysisHistory history) {
		Object rule= null;
		try {
			rule= getRuleObjectbyName(getParameter("impl").getValue());
			if(rule instanceof ICodeReviewPrePostAnalyze){
				// Collects every result this dispatcher recorded and places it in the provider map
				// while the rule's postAnalyze runs.
				Collection results = history.getResults(this);
				Map<String,Object> providerMap= history.getProviderPropertyHash();
				providerMap.put(RRD_RESULTS_GATHERED, results);
				((ICodeReviewPrePostAnalyze)rule).postAnalyze(history,this);
				providerMap.remove(RRD_RESULTS_GATHERED);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
