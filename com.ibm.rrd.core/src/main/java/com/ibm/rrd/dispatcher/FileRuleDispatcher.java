/*
 * Runs file-based code review rules. Each dispatcher instance names its rule implementation
 * through the "impl" parameter and looks up the shared instance by that name. analyze first turns
 * every detection annotation on the rule class into whole-file results. It then, if the rule is an
 * IFileCodeReviewRule, lets the rule add its own results and records them all in the analysis
 * history. preAnalyze and postAnalyze pass through to rules that implement
 * ICodeReviewPrePostAnalyze. During the rule's analyze and postAnalyze calls, results gathered so
 * far are placed in the history's provider property map under RRD_RESULTS_GATHERED, and removed
 * again after the call.
 */
package com.ibm.rrd.dispatcher;

import com.ibm.rrd.core.Activator;
import com.ibm.rrd.model.annotations.QuickFix;
import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.file.DetectFile;
import com.ibm.rrd.rule.api.ICodeReviewPrePostAnalyze;
import com.ibm.rrd.rule.api.IFileCodeReviewRule;
import com.ibm.rrd.util.FileRuleUtil;
import com.ibm.rsaz.analysis.core.history.AnalysisHistory;
import com.ibm.rsaz.analysis.core.rule.AbstractAnalysisRule;
import com.ibm.ws.appconversion.Messages;
import com.ibm.ws.appconversion.base.Log;
import com.ibm.ws.appconversion.common.util.FlagOncePerProject;
import com.ibm.ws.appconversion.file.result.FileReviewResult;

import java.lang.annotation.Annotation;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IResource;

/**
 * Rule dispatcher for IFileCodeReviewRule
 *
 */
public class FileRuleDispatcher extends AbstractAnalysisRule {

	/**
	 * Provider-map key holding the annotation matches during a rule's analyze and the recorded
	 * results during its postAnalyze; the entry exists only while the rule call runs.
	 */
	public static final String RRD_RESULTS_GATHERED= "rddCurrentFileResults";

	public static final String CLASS_NAME = "FileRuleDispatcher"; //$NON-NLS-1$
	/**
	 * Matches a whole path ending in pom.properties, such as
	 * "/proj/META-INF/maven/g/a/pom.properties" or a bare "pom.properties".
	 */
	public static final Pattern POM_PROPERTY_REGEX = Pattern.compile("(.*/)?pom\\.properties"); //$NON-NLS-1$
	/**
	 * Matches message bundles such as "/p/messages.properties" or "/p/Message.properties", and
	 * locale files such as "app_fr.properties" or "app_en_US.properties"; "/p/app.properties" does
	 * not match.
	 */
	public static final Pattern MESSAGE_PROPERTY_REGEX = Pattern.compile("(.*/)?([mM]essage(s)?\\.properties|(.*)_[a-z][a-z](_[A-Z][A-Z])?\\.properties)"); //$NON-NLS-1$

	public void analyze(AnalysisHistory history) {
		Object rule= null;
		Annotation[] annotations= null;
		List<FileReviewResult> files= null;

		try {
			// The "impl" parameter value is a rule class name, and the instance comes from the
			// Activator's name-to-instance map.
			rule= getRuleObjectbyName(getParameter("impl").getValue());
			annotations = rule.getClass().getAnnotations();

			for (int i = 0; i < annotations.length ; i++) {
				// Rule and QuickFix annotations describe the rule itself rather than a detection,
				// so they produce no results.
				if(annotations[i] instanceof Rule || annotations[i] instanceof QuickFix) {
					continue;
				}else {
					List<FileReviewResult> annotationResults= processAnnotation(history, annotations[i], this, history.getHistoryId());
					if(annotationResults!=null){
						// The first non-null list is adopted and later lists are appended to it;
						// processAnnotation returns a fresh ArrayList, so appending is allowed.
						if(files==null){
							files = annotationResults;
						}else{
							files.addAll(annotationResults);
						}
					}
				}
			}

			//code review
			if(rule instanceof IFileCodeReviewRule){
				Map<String,Object> providerMap= history.getProviderPropertyHash();
				// Gives the rule the annotation matches, which may be null when the class has no
				// detection annotations.
				providerMap.put(RRD_RESULTS_GATHERED, files);

				List<FileReviewResult> ruleResults = ((IFileCodeReviewRule)rule).analyze(history);
				if(ruleResults!=null) {
					if(files==null){
						files= ruleResults;
					} else {
						files.addAll(ruleResults);
					}
				}
				providerMap.remove(RRD_RESULTS_GATHERED);
			}

			// Nothing is recorded when neither the annotations nor the rule produced results.
			if (files == null || files.isEmpty()) {
				return;
			}
			for (FileReviewResult file: files) {
				addHistoryResultSet(history.getHistoryId(), file);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	private Object getRuleObjectbyName(String pName) {
		return Activator.getDefault().getRuleClassNameToInstance().get(pName);
	}


	/**
	 * Only DetectFile produces results; any other annotation yields an empty list. It returns at
	 * most one whole-file result, for the resource stored under the annotation's resourceType.
	 */
	private List<FileReviewResult> processAnnotation(AnalysisHistory history, Annotation pAnnotation, AbstractAnalysisRule rule, String historyId) {
		List<FileReviewResult> results = new ArrayList<FileReviewResult>();

		if (pAnnotation instanceof DetectFile) {
			DetectFile detectFile= (DetectFile)pAnnotation;
			IResource resource= (IResource)getProvider().getProperty(historyId, detectFile.resourceType());
			// An empty or absent file list never matches, so the annotation flags nothing.
			if (detectFile.files()==null || detectFile.files().length==0 || !FileRuleUtil.isMatchingFile(resource, detectFile.files())) {
				return results;
			}
			if (!flaggablePropertiesFile(detectFile.detectPomProperties(), detectFile.detectMessagesProperties(), resource, rule.getLabel())) {
				return results;
			}

			String flagOnceIdentifier= detectFile.flagOnceIdentifier();
			// An empty identifier flags every matching file. Otherwise FlagOncePerProject decides,
			// and a result is added only when flagProject returns true.
			if(flagOnceIdentifier.length() > 0) {
				FlagOncePerProject flagOnce= FlagOncePerProject.getInstance();
				if (flagOnce.flagProject(history, resource, flagOnceIdentifier, new String[0])) {
					// Line, offset and length of zero make the result refer to the whole file.
					FileReviewResult frr = new FileReviewResult(resource.getName(), 0, 0, 0, resource, rule, historyId,true);
					results.add(frr);
				}
			}
			else {
				FileReviewResult frr = new FileReviewResult(resource.getName(), 0, 0, 0, resource, rule, historyId,true);
				results.add(frr);
			}
		}
		return results;
	}

	/**
	 * Returns false, after logging the skipped path, for pom.properties or message bundle files
	 * whose detection flag is off. Every other path returns true. Matching is against the full
	 * workspace path.
	 */
	private static boolean flaggablePropertiesFile(boolean detectPomProperties, boolean detectMessageProperties, IResource resource, String ruleLabel) {
		String filePath= resource.getFullPath().toString();
		if (!detectPomProperties && POM_PROPERTY_REGEX.matcher(filePath).matches()) {
			Log.info(MessageFormat.format(Messages.POM_PROPERTIES_SKIPPED, filePath), CLASS_NAME, "flaggablePropertiesFile"); //$NON-NLS-1$
			return false;
		}
		if (!detectMessageProperties && MESSAGE_PROPERTY_REGEX.matcher(filePath).matches()) {
			Log.info(MessageFormat.format(Messages.MESSAGES_FILE_SKIPPED, filePath), CLASS_NAME, "flaggablePropertiesFile"); //$NON-NLS-1$
			return false;
		}
		return true;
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
				// These are the results this dispatcher recorded across the analyzed resources,
				// exposed to the rule for its final pass.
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
