package com.ibm.rrd.liberty.rules.impl.javacodereview;

import com.ibm.rrd.dispatcher.JavaRuleDispatcher;
import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.java.DetectPackage;
import com.ibm.rrd.model.annotations.java.DetectPackages;
import com.ibm.rrd.rule.api.ICodeReviewPrePostAnalyze;
import com.ibm.rrd.rule.api.IJavaCodeReviewRule;
import com.ibm.rsaz.analysis.codereview.java.CodeReviewResource;
import com.ibm.rsaz.analysis.core.history.AnalysisHistory;
import com.ibm.rsaz.analysis.core.rule.AbstractAnalysisRule;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.core.dom.ASTNode;

/**
 * Reuses the DetectJAXRS name key and helpID but at Warning severity; its flagOnceIdentifiers
 * differ from those in DetectJAXRSCDI.
 */
@Rule(type = Rule.Type.Java, category = "#appconversion.dynamic.category.javaee6.twas.java.JAX-RS", name = "%com.ibm.rrd.liberty.rules.impl.java.DetectJAXRS.rulename", 
	severity = Rule.Severity.Warning, helpID = "DetectJAXRS")
@DetectPackages(packages = {
		@DetectPackage(
				packageNames = {"javax.ws.rs*"}, flagOnceIdentifier = "com.ibm.ws.appconversion.javaee.ee6.jaxrs.nocdi.rules.java.jaxrs"),
		@DetectPackage(packageNames = {"javax.decorator","javax.enterprise.context","javax.enterprise.context.spi","javax.enterprise.event",
				"javax.enterprise.inject","javax.enterprise.inject.spi","javax.enterprise.util","javax.inject","javax.interceptor"},
				flagOnceIdentifier = "com.ibm.ws.appconversion.javaee.ee6.jaxrs.nocdi.rules.java.cdi")
		}
)
/*
 * This rule gathers the same usage evidence as DetectJAXRSCDI, but flags
 * JAX-RS usage only in projects where no CDI usage was found.
 */
public class DetectJAXRSNoCDI implements IJavaCodeReviewRule, ICodeReviewPrePostAnalyze {

	private class RuleData {
		ASTNode jaxrsUsageResult;
		private boolean usesCDI = false;
		CodeReviewResource crr;
		
		/**
		 * Keeps the node and its resource paired; the last JAX-RS node seen replaces earlier ones.
		 */
		public void setUsage(ASTNode node, CodeReviewResource crr) {
			jaxrsUsageResult = node;
			this.crr = crr;
		}
		
		public void usesCDI() { usesCDI = true; }
		
		/**
		 * True when a JAX-RS node is recorded and no CDI evidence has been seen so far.
		 */
		public boolean shouldBeFlagged() {
			if(jaxrsUsageResult != null && !usesCDI) {
				return true;
			}
			return false;
		}
	}
	
	//one RuleData object per project
	protected Map<String, RuleData> mapOfProjectResults;
	
	/* (non-Javadoc)
	 * @see com.ibm.rrd.rule.api.IJavaCodeReviewRule#analyze(com.ibm.rsaz.analysis.core.history.AnalysisHistory, com.ibm.rsaz.analysis.codereview.java.CodeReviewResource)
	 */
	@Override
	public List<ASTNode> analyze(AnalysisHistory history, CodeReviewResource resource) {
		
		//get rule data from the history provider from the java rules dispatcher
		Map<String, Object> providerMap = history.getProviderPropertyHash();
		List<ASTNode> list = (List<ASTNode>)providerMap.get(JavaRuleDispatcher.RRD_RESULTS_GATHERED);
		// A null or empty list adds no project entry.
		if(list != null && !list.isEmpty()) {

			// Units of one project pool their evidence under its name; mapOfProjectResults must
			// come from preAnalyze first.
			String projectName = resource.getIResource().getProject().getName();
			RuleData data;
			if(mapOfProjectResults.containsKey(projectName)) {
				data = mapOfProjectResults.get(projectName);
			} else {  
				data = new RuleData();
				mapOfProjectResults.put(projectName, data);
			}

			//only continue with analysis if there isn't already enough information collected:
			//once CDI is seen the project is never flagged
			if(!data.usesCDI) {

				Iterator<ASTNode> itr = list.iterator();
				while(itr.hasNext()) {
					ASTNode node = itr.next();
					// Anything not mentioning javax.ws.rs is counted as CDI evidence.
					if(node.toString().contains("javax.ws.rs")) {
						data.setUsage(node, resource);
					} else {
						data.usesCDI();
					}
				}

			}
			/* clear the RRD_RESULTS_GATHERED List since we do the work here,
			   and the analysis of the next compilation unit should not 
			   include this information.
			*/
			list.clear();

		}

		// Nothing is reported per unit; postAnalyze produces the results.
		return null;
	}


	/* (non-Javadoc)
	 * @see com.ibm.rrd.rule.api.ICodeReviewPrePostAnalyze#preAnalyze(com.ibm.rsaz.analysis.core.history.AnalysisHistory, com.ibm.rsaz.analysis.core.rule.AbstractAnalysisRule)
	 */
	@Override
	public void preAnalyze(AnalysisHistory history, AbstractAnalysisRule rule) {
		//prepare the map for gathering rule data from java resources
		mapOfProjectResults = new HashMap<String, RuleData>();
	}

	/* (non-Javadoc)
	 * @see com.ibm.rrd.rule.api.ICodeReviewPrePostAnalyze#postAnalyze(com.ibm.rsaz.analysis.core.history.AnalysisHistory, com.ibm.rsaz.analysis.core.rule.AbstractAnalysisRule)
	 */
	@Override
	public void postAnalyze(AnalysisHistory history, AbstractAnalysisRule rule) {
		for(Map.Entry<String, RuleData> entry : mapOfProjectResults.entrySet()) {
			RuleData data = entry.getValue();
			if(data.shouldBeFlagged()) {
				// At most one result per project, on the recorded node in its own resource; crr is
				// set whenever that node is.
				data.crr.generateResultsForASTNode(rule, history.getHistoryId(), data.jaxrsUsageResult);
			}
		}
	}

}
