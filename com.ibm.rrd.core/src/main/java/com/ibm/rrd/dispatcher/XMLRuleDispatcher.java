/*
 * Dispatches an XML rule the same way as the Java dispatcher, but over DOM nodes. analyze reads
 * the XMLResource stored in the provider under the key that getResourceType returns, and runs an
 * XMLRuleUtil query for each detection annotation on the rule named by "impl". An
 * IXMLCodeReviewRule can then add nodes, and each node is reported with a project-based comment.
 * Subclasses change only the resource key. preAnalyze and postAnalyze forward to
 * ICodeReviewPrePostAnalyze rules.
 */
package com.ibm.rrd.dispatcher;

import com.ibm.rrd.core.Activator;
import com.ibm.rrd.model.annotations.QuickFix;
import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.xml.DetectAttribute;
import com.ibm.rrd.model.annotations.xml.DetectDTD;
import com.ibm.rrd.model.annotations.xml.DetectElement;
import com.ibm.rrd.model.annotations.xml.DetectTagByMultipleCriteria;
import com.ibm.rrd.rule.api.ICodeReviewPrePostAnalyze;
import com.ibm.rrd.rule.api.IXMLCodeReviewRule;
import com.ibm.rrd.util.XMLRuleUtil;
import com.ibm.rsar.analysis.xml.core.XMLResource;
import com.ibm.rsaz.analysis.core.history.AnalysisHistory;
import com.ibm.rsaz.analysis.core.rule.AbstractAnalysisRule;
import com.ibm.ws.appconversion.common.util.XmlHelperMethods;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;

public class XMLRuleDispatcher extends AbstractAnalysisRule {
  
	/**
	 * One XMLRuleUtil serves every instance of this dispatcher and its subclasses.
	 */
	private static XMLRuleUtil iXMLRuleUtil = new XMLRuleUtil();

    /**
     * Key the rule uses to read gathered XML results from the provider property hash. Its value
     * differs from the key in JavaRuleDispatcher.
     */
    public static String RRD_RESULTS_GATHERED = "rddCurrentXMLResults";

	@SuppressWarnings("unchecked")
	public void analyze(AnalysisHistory history) {
		
		Object rule = null;
		Annotation[] annotations = null;
		List<Node> nodes = null;
		// The resource is read outside the try, so an exception from getProvider or getProperty
		// reaches the caller instead of being printed.
		XMLResource xmlResource = (XMLResource) getProvider().getProperty(history.getHistoryId(), getResourceType());
		
		try{

			//Just get the rrd rule impl based on name
			rule = getRuleObjectbyName(getParameter("impl").getValue());
			
			//get annotations specified by the rule
			annotations = rule.getClass().getAnnotations();
			
			List<Node> annotationResults;
			// processAnnotation would return null for Rule and QuickFix anyway, so skipping them
			// only saves the call.
			for(int i=0; i < annotations.length; i++){
				if((annotations[i] instanceof Rule) || 
				   (annotations[i] instanceof QuickFix)){
					continue;
				}
				annotationResults = processAnnotation(xmlResource, annotations[i]);
				if(annotationResults != null){
					if (nodes == null) {
						nodes = annotationResults;
					} else {
						nodes.addAll(annotationResults);						
					}
				}
			}

			//If an IXMLCodeReviewRule.java implementation is found, call this rule as well
			if(rule instanceof IXMLCodeReviewRule) {
				Map<String, Object> providerMap = history.getProviderPropertyHash();
				// The value may be null if no annotation matched. The entry is removed after the
				// rule's analyze returns.
				providerMap.put(RRD_RESULTS_GATHERED, nodes); 
				List<Node> ruleNodes = ((IXMLCodeReviewRule)rule).analyze(history, xmlResource);
				if (ruleNodes != null) {
					if (nodes == null) {
						nodes = ruleNodes;
					} else {
						nodes.addAll(ruleNodes);
					}
				}
				providerMap.remove(RRD_RESULTS_GATHERED);
			}

			//generate results for matched XML code snippet
			if(nodes != null && !nodes.isEmpty()){
				for(Node node : nodes){
					// Each node's result carries a comment built by getComment from the name of
					// the project that owns the resource.
					xmlResource.generateResultForXMLNode(this, history.getHistoryId(), node, getComment(xmlResource.getResource().getProject().getName()));
				}
			}
      
        } catch (Exception e){
            e.printStackTrace();
        }
    }
	
	
	/**
	 * Provider property key for the parsed resource that analyze reads. The TLD and XSL subclasses
	 * override it.
	 */
	protected String getResourceType(){
		return "xmlResource";
	}
	
	private Object getRuleObjectbyName(String pName){
		//This method gets called for every single resource
		//Look into caching this list
		return Activator.getDefault().getRuleClassNameToInstance().get(pName);
	}

	/**
	 * DetectAttribute uses the most specific query its members allow: name plus value, then name
	 * only, then tags only. With attributeName "" and attributeValue "x", the value is ignored and
	 * getTagDeclarations runs.
	 */
	private List<Node> processAnnotation(XMLResource resource, Annotation pAnnotation){
		if(pAnnotation instanceof DetectAttribute){
			DetectAttribute detectTag = (DetectAttribute) pAnnotation;

			if(!detectTag.attributeName().isEmpty()){
				if(!detectTag.attributeValue().isEmpty()){
					return iXMLRuleUtil.getTagDeclarationsByAttributeValue(resource, detectTag.xmlFiles(), detectTag.namespace(), 
							                               detectTag.tags(), detectTag.attributeNamespace(), 
							                               detectTag.attributeName(), detectTag.attributeValue(), detectTag.flagAttribute());
				} else {
					return iXMLRuleUtil.getTagDeclarationsByAttributeName(resource, detectTag.xmlFiles(), detectTag.namespace(), 
							                               detectTag.tags(), detectTag.attributeNamespace(), 
							                               detectTag.attributeName(), detectTag.flagAttribute());
					
				}
			}else{
				return iXMLRuleUtil.getTagDeclarations(resource, detectTag.xmlFiles(), detectTag.namespace(), detectTag.tags());
			}
		}
		
		if(pAnnotation instanceof DetectDTD){
			DetectDTD detectDTD = (DetectDTD) pAnnotation;
			return iXMLRuleUtil.getDoctypeDTDReference(resource, detectDTD.xmlFiles(), detectDTD.dtdNames());
		}
		
		if(pAnnotation instanceof DetectElement){
			DetectElement detectElement = (DetectElement) pAnnotation;
			
			// A non-empty value matches by node value and honours preserveWhiteSpace. An empty
			// value matches every listed tag.
			if(!detectElement.value().isEmpty()){
				return iXMLRuleUtil.getTagDeclarationsByNodeValue(resource, detectElement.xmlFiles(), detectElement.namespace(), detectElement.tags(), detectElement.value(), detectElement.preserveWhiteSpace());
			}else{
				return iXMLRuleUtil.getTagDeclarations(resource, detectElement.xmlFiles(), detectElement.namespace(), detectElement.tags());
			}
		}
		
		// Runs the attribute criteria, then the element criteria, then the DTD criteria, each
		// through this same method, and joins their lists in that order. Null or empty lists are
		// skipped, so the result is always a list, possibly empty.
		if(pAnnotation instanceof DetectTagByMultipleCriteria){
			List<Node> results = new ArrayList<Node>();
			List<Node> tempResults = null;
			DetectTagByMultipleCriteria detectByMultipleCriteria = (DetectTagByMultipleCriteria) pAnnotation;
			DetectAttribute[] detectTags = detectByMultipleCriteria.tagAttributeNameAndValue();
			
			if(detectTags!=null && detectTags.length > 0){
				for (DetectAttribute tag : detectTags) {
					tempResults = processAnnotation(resource, tag);
					if (tempResults!=null && !tempResults.isEmpty()){
						results.addAll(tempResults);
						tempResults = null;
					}
				}
			}
			
			DetectElement[] detectTagsByNameAndValue = detectByMultipleCriteria.tagNameAndValue();
			
			if(detectTagsByNameAndValue!=null && detectTagsByNameAndValue.length > 0){
				for (DetectElement tag : detectTagsByNameAndValue) {
					tempResults = processAnnotation(resource, tag);
					if (tempResults!=null && !tempResults.isEmpty()){
						results.addAll(tempResults);
						tempResults = null;
					}
				}
			}
			// Both branches below return the same list, so an empty DTD array still returns the
			// attribute and element matches.
			DetectDTD detectDTD[] = detectByMultipleCriteria.dtd();
			if(detectDTD!=null && detectDTD.length > 0){
				for (DetectDTD tag : detectDTD) {
					tempResults = processAnnotation(resource, tag);
					if (tempResults!=null && !tempResults.isEmpty()){
						results.addAll(tempResults);
						tempResults = null;
					}
				}
				return results;
			}else{
				return results;
			}
		}
		//not valid for xml rule
		return null;
	}

	/**
	 * Protected, so subclasses can change the comment attached to each reported node.
	 */
	protected String getComment(String projectName) {
		return XmlHelperMethods.getResultComment(projectName);
	}

	/* (non-Javadoc)
	 * @see com.ibm.rsaz.analysis.core.rule.AbstractAnalysisRule#preAnalyze(com.ibm.rsaz.analysis.core.history.AnalysisHistory)
	 */
	@Override
    public void preAnalyze(AnalysisHistory history) {
        // The base class preAnalyze runs before the rule lookup, whatever the rule type.
        super.preAnalyze(history);
        Object rule = null;
        try{
            //Just get the rrd rule impl based on name
            rule = getRuleObjectbyName(getParameter("impl").getValue());
            
            // pre analysis only 
            if ( rule instanceof ICodeReviewPrePostAnalyze) {
                ((ICodeReviewPrePostAnalyze)rule).preAnalyze(history, this);
            }
          
        //catch any exceptions and just print them out for now
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    
	/* (non-Javadoc)
	 * @see com.ibm.rsaz.analysis.core.rule.AbstractAnalysisRule#postAnalyze(com.ibm.rsaz.analysis.core.history.AnalysisHistory)
	 */
	@SuppressWarnings("unchecked")
	public void postAnalyze(AnalysisHistory history) {
        Object rule = null;
        try{     
            //Just get the rrd rule impl based on name
            rule = getRuleObjectbyName(getParameter("impl").getValue());
            
            // post analysis only 
            if ( rule instanceof ICodeReviewPrePostAnalyze) {
                // The rule's postAnalyze sees the results the history holds for this dispatcher.
                // The entry is removed afterwards.
                Collection results = history.getResults(this);
                Map<String, Object> providerMap = history.getProviderPropertyHash();
                providerMap.put(RRD_RESULTS_GATHERED, results);
                ((ICodeReviewPrePostAnalyze)rule).postAnalyze(history, this);
                providerMap.remove(RRD_RESULTS_GATHERED);
            }
            
        //catch any exceptions and just print them out for now
        } catch (Exception e){
            e.printStackTrace();
        }
	}

}
