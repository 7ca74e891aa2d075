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

@Rule(type = Rule.Type.Java, category = "#appconversion.dynamic.category.javaee6.twas.java.JAX-RS", name = "%com.ibm.rrd.liberty.rules.impl.java.DetectJAXRSCDI.rulename", 
	severity = Rule.Severity.Recommendation, helpID = "DetectJAXRSCDI")
@DetectPackages(packages = {
		@DetectPackage(
				packageNames = {"javax.ws.rs*"}, flagOnceIdentifier = "com.ibm.ws.appconversion.javaee.ee6.jaxrs.rules.java.jaxrs"),
		@DetectPackage(packageNames = {"javax.decorator","javax.enterprise.context","javax.enterprise.context.spi","javax.enterprise.event",
				"javax.enterprise.inject","javax.enterprise.inject.spi","javax.enterprise.util","javax.inject","javax.interceptor"},
				flagOnceIdentifier = "com.ibm.ws.appconversion.javaee.ee6.jaxrs.rules.java.cdi")
		}
)
/*
 * This rule will flag java code that uses CDI in JAX-RS applications.
 * Because we cannot determine where CDI is used throughout all of the app,
 * it is assumed if CDI is used anywhere AND JAX-RS is used anywhere in the
 * application then CDI is used within a JAX-RS application.
 * 
 * Requires two passes (pre/analyze/post) to gather information about all of
 * the java code before determining if the rule should flag any JAX-RS usages.
 */
public class DetectJAXRSCDI implements IJavaCodeReviewRule, ICodeReviewPrePostAnalyze {

	// Per-project evidence. jaxrsUsageResult and crr are set together, so crr is non-null whenever
	// a JAX-RS node is recorded.
	private class RuleData {
		ASTNode jaxrsUsageResult;
		private boolean usesCDI = false;
		CodeReviewResource crr;
		
		/**
		 * A later JAX-RS node replaces the earlier one, so the last one seen is the node reported.
		 */
		public void setUsage(ASTNode node, CodeReviewResource crr) {
			jaxrsUsageResult = node;
			this.crr = crr;
		}
		
		public void usesCDI() { usesCDI = true; }
		
		/**
		 * True once the project has both a JAX-RS node and any CDI evidence, in either order; CDI
		 * in one unit and JAX-RS in the next still flags.
		 */
		public boolean shouldBeFlagged() {
			if(jaxrsUsageResult != null && usesCDI) {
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
		// A null or empty list adds no project entry at all.
		if(list != null && !list.isEmpty()) {

			// Keyed by project name, so units of one project pool their evidence.
			String projectName = resource.getIResource().getProject().getName();
			RuleData data;
			// Fails if preAnalyze has not created the map yet.
			if(mapOfProjectResults.containsKey(projectName)) {
				data = mapOfProjectResults.get(projectName);
			} else {  
				data = new RuleData();
				mapOfProjectResults.put(projectName, data);
			}
			//only continue with analysis if there isn't already enough information collected
			if(!data.shouldBeFlagged()) {
	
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
		
		// Nothing is reported per unit; results come only from postAnalyze.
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
				// At most one result per project, on the last JAX-RS node recorded and in that
				// node's resource.
				data.crr.generateResultsForASTNode(rule, history.getHistoryId(), data.jaxrsUsageResult);
			}
		}
	}

}
