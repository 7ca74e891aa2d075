/*
 * Declares JSP and file rules for the test plug-in. Most are annotation-only, while Directives and
 * TextFilesSeen implement the rule interfaces to return nodes or results of their own.
 * JspAndFileRulesTest asserts what each one reports.
 */
package com.ibm.rrd.test.rules;

import com.ibm.rrd.dispatcher.FileRuleDispatcher;
import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.file.DetectFile;
import com.ibm.rrd.model.annotations.jsp.DetectHtmlActionTag;
import com.ibm.rrd.model.annotations.jsp.DetectTagURI;
import com.ibm.rrd.rule.api.IFileCodeReviewRule;
import com.ibm.rrd.rule.api.IJspCodeReviewRule;
import com.ibm.rsaz.analysis.core.history.AnalysisHistory;
import com.ibm.rsaz.analysis.core.rule.AbstractAnalysisRule;
import com.ibm.ws.appconversion.file.result.FileReviewResult;
import com.ibm.ws.appconversion.jsp.core.model.JspNode;
import com.ibm.ws.appconversion.jsp.core.model.JspNodeType;
import com.ibm.ws.appconversion.jsp.core.util.CoreJspHelper;
import com.ibm.ws.appconversion.weblogic.jsp.JspResource;

import java.util.ArrayList;
import java.util.List;

public class JspAndFileRules {

	@Rule(type = Rule.Type.JSP, category = "Test/JSP", name = "Test: old taglib")
	@DetectTagURI(tagUriList = { "http://example\\.com/old.*" })
	public static class OldTagLib {
	}

	@Rule(type = Rule.Type.JSP, category = "Test/JSP", name = "Test: old out action")
	@DetectHtmlActionTag(uriList = { "http://example\\.com/old.*" }, htmlActionList = { "(?s)out\\b.*" })
	public static class OldOutAction {
	}

	@Rule(type = Rule.Type.JSP, category = "Test/JSP", name = "Test: directives")
	public static class Directives implements IJspCodeReviewRule {
		/**
		 * Keeps only the directive nodes of the page; for the test page that is the page directive
		 * and two taglibs.
		 */
		public List<JspNode> analyze(AnalysisHistory history, JspResource resource) {
			return CoreJspHelper.filterForNodeType(resource.getJSPNodes(), JspNodeType.DIRECTIVE);
		}
	}

	@Rule(type = Rule.Type.FILE, category = "Test/File", name = "Test: properties")
	@DetectFile(files = { ".*\\.properties" })
	public static class Properties {
	}

	@Rule(type = Rule.Type.FILE, category = "Test/File", name = "Test: all properties")
	@DetectFile(files = { ".*\\.properties" }, detectPomProperties = true, detectMessagesProperties = true)
	public static class AllProperties {
	}

	@Rule(type = Rule.Type.FILE, category = "Test/File", name = "Test: jars once")
	@DetectFile(files = { "\\.jar" }, flagOnceIdentifier = "test.jars")
	public static class JarsOnce {
	}

	@Rule(type = Rule.Type.FILE, category = "Test/File", name = "Test: text files seen")
	@DetectFile(files = { "\\.txt" })
	public static class TextFilesSeen implements IFileCodeReviewRule {
		@SuppressWarnings("unchecked")
		public List<FileReviewResult> analyze(AnalysisHistory history) {
			List<FileReviewResult> results = new ArrayList<FileReviewResult>();
			// Reads the results gathered so far from the history's provider properties. The entry
			// under RRD_RESULTS_GATHERED must be present and hold FileReviewResults, or the loop
			// fails.
			for (FileReviewResult found : (List<FileReviewResult>) history.getProviderPropertyHash().get(FileRuleDispatcher.RRD_RESULTS_GATHERED)) {
				results.add(new FileReviewResult("seen " + found.getLabel(), 0, 0, 0, found.getResource(), (AbstractAnalysisRule) found.getOwner(), found.getHistoryId(), true));
			}
			return results;
		}
	}
}
