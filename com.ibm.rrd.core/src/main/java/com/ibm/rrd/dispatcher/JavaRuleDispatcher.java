/*
 * Runs one configured rule implementation against a Java resource during a code review analysis.
 * The rule is found by the name in the "impl" parameter. analyze reads the rule class's
 * annotations and turns each detection annotation into a query on the shared JavaRuleUtil, then
 * merges the matched AST nodes. If the rule also implements IJavaCodeReviewRule, it can add its
 * own nodes before every node is reported. preAnalyze and postAnalyze forward to rules that
 * implement ICodeReviewPrePostAnalyze. While a rule's own analyze or postAnalyze runs, the results
 * gathered so far sit in the history's provider property hash under RRD_RESULTS_GATHERED, and the
 * entry is removed once the call returns.
 */
package com.ibm.rrd.dispatcher;

import com.ibm.rrd.core.Activator;
import com.ibm.rrd.model.annotations.QuickFix;
import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.java.DetectClass;
import com.ibm.rrd.model.annotations.java.DetectClasses;
import com.ibm.rrd.model.annotations.java.DetectJavadocTag;
import com.ibm.rrd.model.annotations.java.DetectMethod;
import com.ibm.rrd.model.annotations.java.DetectMethods;
import com.ibm.rrd.model.annotations.java.DetectPackage;
import com.ibm.rrd.model.annotations.java.DetectPackages;
import com.ibm.rrd.model.annotations.java.DetectPublicVariables;
import com.ibm.rrd.model.annotations.java.DetectStringLiteral;
import com.ibm.rrd.rule.api.ICodeReviewPrePostAnalyze;
import com.ibm.rrd.rule.api.IJavaCodeReviewRule;
import com.ibm.rrd.util.JavaRuleUtil;
import com.ibm.rsaz.analysis.codereview.java.AbstractCodeReviewRule;
import com.ibm.rsaz.analysis.codereview.java.CodeReviewResource;
import com.ibm.rsaz.analysis.core.history.AnalysisHistory;
import com.ibm.ws.appconversion.common.util.FlagOnceInfo;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.core.dom.ASTNode;

public class JavaRuleDispatcher extends AbstractCodeReviewRule {
	
	/**
	 * One JavaRuleUtil serves every instance of this dispatcher, and every detection query below
	 * goes through it.
	 */
	private static JavaRuleUtil iJavaRuleUtil = new JavaRuleUtil ();

    /**
     * Key the rule uses to read gathered results from the provider property hash. Its value
     * differs from the key in XMLRuleDispatcher.
     */
    public static String RRD_RESULTS_GATHERED = "rddCurrentJavaResults";
    
	/**
	 * Gathers the matches from the annotations first and then from the rule's own analyze, so the
	 * rule can read the annotation matches. Nothing is reported until both steps finish.
	 */
	@SuppressWarnings("unchecked")
	public void analyze(AnalysisHistory history, CodeReviewResource resource) {
		
		// Stays null until the first non-null list arrives. That first list is adopted as it is,
		// and every later list is appended into it.
		List<ASTNode> results = null;
		Annotation[] annotations = null;
		Object rule = null;
		
		// If the "impl" name has no registered instance and the lookup gives null, then
		// rule.getClass() throws a NullPointerException, which the catch below prints.
		try{
      
		//Just get the rrd rule impl based on name
		rule = getRuleObjectbyName(getParameter("impl").getValue());
		
		//get annotations specified by the rule
		annotations = rule.getClass().getAnnotations();
		
		List<ASTNode> annotationResults;
		for(int i=0; i < annotations.length; i++){
			// processAnnotation has no branch for Rule or QuickFix, and would print them as
			// invalid, so they are skipped here.
			if((annotations[i] instanceof Rule) || 
			   (annotations[i] instanceof QuickFix)){
				continue;
			}
			// A null return, for an annotation type that processAnnotation does not handle, adds
			// nothing.
			annotationResults = processAnnotation(history, resource, annotations[i]);
			if(annotationResults != null){
				if (results == null) {
					results = annotationResults;
				} else {
					results.addAll(annotationResults);
				}
			}
		}
      
		//If an IJavaCodeReviewRule.java implementation is found, call this rule as well
		if (rule instanceof IJavaCodeReviewRule) {
		    Map<String, Object> providerMap = history.getProviderPropertyHash();
            // This value is null when no annotation matched anything, so the rule must allow for a
            // null entry.
            providerMap.put(RRD_RESULTS_GATHERED, results);
            List<ASTNode> ruleResults = ((IJavaCodeReviewRule)rule).analyze(history, resource);
            // The rule's nodes are merged with the same adopt-or-append steps, after the
            // annotation nodes.
            if (ruleResults != null) {
            	if (results == null) {
            		results = ruleResults;
                } else {
                	results.addAll(ruleResults);
                }  	
            }
            // Removing the key keeps one resource's matches from being seen while the next
            // resource is analyzed.
            providerMap.remove(RRD_RESULTS_GATHERED);
		}
		
		//generate results for matched Java code snippet
		if(results != null && !results.isEmpty()){
			// Nodes are not de-duplicated. A node matched by two annotations is passed to
			// generateResultsForASTNode twice.
			for(ASTNode node : results){
				resource.generateResultsForASTNode(this, history.getHistoryId(), node);
			}
		}

      //catch any exceptions and just print them out for now
		} catch (Exception e){
			// Any exception ends this resource's dispatch. No gathered node is reported, because
			// reporting happens last inside the try, and the failure is only printed.
			e.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.rsaz.analysis.core.rule.AbstractAnalysisRule#preAnalyze(com.ibm.rsaz.analysis.core.history.AnalysisHistory)
	 */
	@Override
    public void preAnalyze(AnalysisHistory history) {
        // The base class preAnalyze runs first, whatever type of rule the lookup returns.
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
                // The rule's postAnalyze sees the results the history holds for this dispatcher,
                // under the same key used during analyze.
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
	
	/**
	 * analyze, preAnalyze and postAnalyze each repeat this lookup instead of keeping the rule in a
	 * field.
	 */
	private Object getRuleObjectbyName(String pName){
		//This method gets called for every single resource
		//Look into caching this list
		return Activator.getDefault().getRuleClassNameToInstance().get(pName);
	}

	/**
	 * Declaration mode needs no flag-once info, so FlagOnceInfo is built only for Import mode. Any
	 * other Detect value returns null.
	 */
	private List<ASTNode> processDetectPackage(AnalysisHistory history, CodeReviewResource resource, DetectPackage detectPackage) {
		
		FlagOnceInfo flagOnce;
		//Find the import statements
		if(detectPackage.detect().equals(DetectPackage.Detect.Declaration)){
			return iJavaRuleUtil.getPackageDeclarations(resource, detectPackage.packageNames());
		} else if(detectPackage.detect().equals(DetectPackage.Detect.Import)){
			flagOnce = getFlagOnceInfo(detectPackage.flagOnceIdentifier(), detectPackage.flagOncePerResourceIdentifier());
			return iJavaRuleUtil.getPackageUsage(history, resource, detectPackage.packageNames(), detectPackage.useAppProvidedLibraries(), detectPackage.skipScanForUsage(), flagOnce);
		}
		return null;
	}
	
	private List<ASTNode> processDetectClass(AnalysisHistory history, CodeReviewResource resource, DetectClass detectClass) {
		
		// This passes true as the annotation flag only when detect is Detect.Annotation, and false
		// for every other Detect value.
		FlagOnceInfo flagOnce = getFlagOnceInfo(detectClass.flagOnceIdentifier(), detectClass.flagOncePerResourceIdentifier());
		return iJavaRuleUtil.getClassUsage(history, resource, detectClass.qualifiedNames(), detectClass.useAppProvidedLibraries(), 
				            detectClass.skipScanForUsage(), (detectClass.detect() == DetectClass.Detect.Annotation), flagOnce);
	}
	
	private List<ASTNode> processDetectStringLiteral(CodeReviewResource resource, DetectStringLiteral detectStrings) {
		
		return iJavaRuleUtil.getStringLiteralUsage(resource, detectStrings.stringLiterals(), detectStrings.useRegularExpression());
	}
	
	/**
	 * Dispatches on the first instanceof check that matches. Each container annotation
	 * (DetectMethods, DetectPackages, DetectClasses) runs its single-item handler for each element
	 * and joins the lists in order. Unknown types print a message and give null.
	 */
	private List<ASTNode> processAnnotation(AnalysisHistory history, CodeReviewResource resource, Annotation pAnnotation){
		
		//Find the corresponding annotation type
		
		if(pAnnotation instanceof DetectMethod){
			DetectMethod detectMethod = (DetectMethod) pAnnotation;
			return processDetectMethod(history, resource, detectMethod);
		}
		
		if(pAnnotation instanceof DetectMethods){  
	        DetectMethods detectMethods = (DetectMethods) pAnnotation;
	        List<ASTNode> results = new ArrayList<ASTNode>();
	        List<ASTNode> tempResults = null;
	        DetectMethod[] methods = detectMethods.methods();
	        // Both branches return the same new list, so an empty methods array gives an empty
	        // list, not null.
	        if(methods!=null && methods.length > 0){
	            for (DetectMethod method : methods){
	            	tempResults = processDetectMethod(history, resource, method);
	                results.addAll(tempResults);
	            }
	            return results;
	        }else{
	            return results;
	        }
		}
		
		if(pAnnotation instanceof DetectPackage){
			DetectPackage detectPackage = (DetectPackage) pAnnotation;
			return processDetectPackage(history, resource, detectPackage);
		}
		
		if(pAnnotation instanceof DetectPackages) {
	        DetectPackages detectPackages = (DetectPackages) pAnnotation;
	        List<ASTNode> results = new ArrayList<ASTNode>();
	        List<ASTNode> tempResults = null;
	        DetectPackage[] packages = detectPackages.packages();
	        // As with DetectMethods, each DetectPackage result is appended in array order.
	        if(packages!=null && packages.length >0){
	            for (DetectPackage packageRule : packages){
	            	tempResults = processDetectPackage(history, resource, packageRule);
	                results.addAll(tempResults);
	            }
	            return results;
	        }else{
	            return results;
	        }
		}
		
		if(pAnnotation instanceof DetectClass){
			DetectClass detectClass = (DetectClass) pAnnotation;
			return processDetectClass(history, resource, detectClass);
		}
		
		if(pAnnotation instanceof DetectClasses) {
			DetectClasses detectClasses = (DetectClasses) pAnnotation;
	        List<ASTNode> results = new ArrayList<ASTNode>();
	        List<ASTNode> tempResults = null;
	        DetectClass[] classes = detectClasses.classes();
	        // As with DetectMethods, each DetectClass result is appended in array order.
	        if(classes!=null && classes.length >0){
	            for (DetectClass classRule : classes){
	            	tempResults = processDetectClass(history, resource, classRule);
	                results.addAll(tempResults);
	            }
	            return results;
	        }else{
	            return results;
	        }
		}
		
		if(pAnnotation instanceof DetectStringLiteral){
			DetectStringLiteral detectStringLiteral = (DetectStringLiteral) pAnnotation;
			return processDetectStringLiteral(resource, detectStringLiteral);
		}
		
		if(pAnnotation instanceof DetectJavadocTag) {
			DetectJavadocTag detectAnnotation = (DetectJavadocTag)pAnnotation;
			return iJavaRuleUtil.getJavaDocTags(resource, detectAnnotation.tag());
		}
		
		if(pAnnotation instanceof DetectPublicVariables) {
			DetectPublicVariables detectAnnotation = (DetectPublicVariables)pAnnotation;
			return iJavaRuleUtil.getPublicVariables(resource, detectAnnotation.contents());
		}
		
		//not valid for java rule
		System.out.println(pAnnotation+" is not a valid annotation for Java Rules");
		return null;
	}

	/**
	 * For Invocation and ConstructorInvocation, a non-empty methodDefinition takes priority over
	 * methodNames. For example, a methodDefinition of "" with methodNames {"a"} uses the names
	 * overload. Declaration always uses methodDefinition. Any other Detect value gives an empty
	 * list.
	 */
	private List<ASTNode> processDetectMethod(AnalysisHistory history, CodeReviewResource resource, DetectMethod detectMethod) {
		//Find the method invocation statements for DetectMethod annotation
		String methodDef = detectMethod.methodDefinition();
		// The FlagOnceInfo is built before the branch, so all three modes share it.
		FlagOnceInfo flagOnce = getFlagOnceInfo(detectMethod.flagOnceIdentifier(), detectMethod.flagOncePerResourceIdentifier());
		if (detectMethod.detect().equals(DetectMethod.Detect.Declaration)) {
			
			return iJavaRuleUtil.getMethodByDeclaration(history, resource, detectMethod.methodDefinition(), flagOnce);
			
		} else if (detectMethod.detect().equals(DetectMethod.Detect.Invocation)) {
			
			if ((methodDef != null) && !methodDef.isEmpty()) {
				return iJavaRuleUtil.getMethodByInvocation(history, resource, detectMethod.methodDefinition(), detectMethod.className(), flagOnce);
			} 
			return iJavaRuleUtil.getMethodByInvocation(history, resource, detectMethod.methodNames(), detectMethod.className(), flagOnce);
			
		} else if (detectMethod.detect().equals(DetectMethod.Detect.ConstructorInvocation)) {
		
			if ((methodDef != null) && !methodDef.isEmpty()) {
				return iJavaRuleUtil.getMethodByConstructorInvocation(history, resource, detectMethod.methodDefinition(), detectMethod.className(), flagOnce);
			} else {
				return iJavaRuleUtil.getMethodByConstructorInvocation(history, resource, detectMethod.methodNames(), detectMethod.className(), flagOnce);
			}
		}

		return  new ArrayList<ASTNode>();
	}

	/**
	 * The project identifier wins over the per-resource one. ("p","r") gives project mode with
	 * "p", ("","r") gives per-resource mode with "r", and ("","") gives FlagOnceInfo(false, null).
	 * Annotation string members cannot be null in Java, so the isEmpty calls are safe for the
	 * annotation values passed here.
	 */
	private FlagOnceInfo getFlagOnceInfo(String flagOncePerProject, String flagOncePerResource) {
		
		FlagOnceInfo flagOnce = null;
		if (!flagOncePerProject.isEmpty()) {
			
			flagOnce = new FlagOnceInfo(true, flagOncePerProject, null);
			
		} else if (!flagOncePerResource.isEmpty()) {
			
			flagOnce = new FlagOnceInfo(true, flagOncePerResource);
			
		} else {
			
			flagOnce = new FlagOnceInfo(false, null);
		}
		return flagOnce;
	}
}
