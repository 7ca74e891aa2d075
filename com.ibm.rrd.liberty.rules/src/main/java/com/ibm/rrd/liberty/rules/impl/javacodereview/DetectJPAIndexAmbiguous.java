/*
 * Filters, in place, the nodes the dispatcher gathered for
 * org.apache.openjpa.persistence.jdbc.Index in one compilation unit. When the unit has both
 * required on-demand imports, analyze keeps only SimpleType nodes named Index; otherwise it
 * empties the list. onDemandImportsFound supplies that yes-or-no answer. analyze always returns
 * null, so any findings exist only in the shared list.
 */
package com.ibm.rrd.liberty.rules.impl.javacodereview;

import com.ibm.rrd.dispatcher.JavaRuleDispatcher;
import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.java.DetectClass;
import com.ibm.rrd.rule.api.IJavaCodeReviewRule;
import com.ibm.rsaz.analysis.codereview.java.CodeReviewResource;
import com.ibm.rsaz.analysis.core.history.AnalysisHistory;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.ImportDeclaration;
import org.eclipse.jdt.core.dom.SimpleType;

@Rule(type = Rule.Type.Java, category = "#appconversion.dynamic.category.javaee6.java.JPA", name = "%com.ibm.rrd.liberty.rules.impl.java.DetectJPAIndexAmbiguous.rulename", 
	severity = Rule.Severity.Warning, helpID = "DetectJPAIndexAmbiguous")
@DetectClass(qualifiedNames = {"org.apache.openjpa.persistence.jdbc.Index"})
public class DetectJPAIndexAmbiguous implements IJavaCodeReviewRule {

	/* (non-Javadoc)
	 * @see com.ibm.rrd.rule.api.IJavaCodeReviewRule#analyze(com.ibm.rsaz.analysis.core.history.AnalysisHistory, com.ibm.rsaz.analysis.codereview.java.CodeReviewResource)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ASTNode> analyze(AnalysisHistory history, CodeReviewResource resource) {

		//the simple name Index is only flagged when javax.persistence.* and org.apache.openjpa.persistence.jdbc.* are both imported on demand
		Map<String, Object> providerMap = history.getProviderPropertyHash();
		// A missing or non-List value under the results key leaves nothing to filter, and the
		// instanceof test also rejects null.
		Object results = providerMap.get(JavaRuleDispatcher.RRD_RESULTS_GATHERED);
		if(results != null && results instanceof List) {
			List<ASTNode> indexList = (List<ASTNode>)results;			
			Iterator<ASTNode> itr = indexList.iterator();

			// The import check is made once, before any removal, so every gathered node is judged
			// against the same answer.
			if(onDemandImportsFound(resource)) {

				while(itr.hasNext()) {
					ASTNode node = itr.next();
					if(node instanceof SimpleType) {
						// Only the bare name survives. A SimpleType written as
						// org.apache.openjpa.persistence.jdbc.Index yields that full string and is
						// removed, as is every non-SimpleType node.
						if("Index".equals(((SimpleType)node).getName().getFullyQualifiedName())) {
							continue;
						}
					}
					// Removing through the iterator keeps the walk over this same list valid.
					itr.remove();
				}
			} else {
				/* without both on-demand imports the Index usage
				 * is not ambiguous, so nothing is flagged
				 */ 
				indexList.clear();
				
			}
		}
		return null;
	}

	/* (non-Javadoc)
	 * Checks via AST processing if "import javax.persistence.*" AND "import org.apache.openjpa.persistence.jdbc.*"
	 * exist within the compilation unit.
	 */
	private boolean onDemandImportsFound(CodeReviewResource resource) {
		List<ASTNode> allImports = resource.getTypedNodeList(resource.getResourceCompUnit(), ASTNode.IMPORT_DECLARATION);
		boolean foundJavaxPersistence = false, foundOpenJPA=false;
		for(ASTNode astNode : allImports) {
			ImportDeclaration id = (ImportDeclaration)astNode;
			// Single-type imports never count. An on-demand import's name omits the .* suffix, so
			// import javax.persistence.* yields the name javax.persistence.
			if(id.isOnDemand()) {
				String fqName = id.getName().getFullyQualifiedName();
				if("javax.persistence".equals(fqName)) {
					foundJavaxPersistence = true;
				} else if ("org.apache.openjpa.persistence.jdbc".equals(fqName)) {
					foundOpenJPA = true;
				}
			}
			if(foundJavaxPersistence && foundOpenJPA) {
				break;
			}
		}

		if(foundJavaxPersistence && foundOpenJPA) {
			return true;
		}
		return false;
	}

}
