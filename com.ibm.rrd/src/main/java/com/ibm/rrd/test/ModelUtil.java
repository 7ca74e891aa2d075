package com.ibm.rrd.test;

import com.ibm.rsaz.analysis.codereview.java.CodeReviewResource;
import com.ibm.rsaz.analysis.codereview.java.IRuleFilter;
import com.ibm.rsaz.analysis.codereview.java.ast.ASTHelper;
import com.ibm.rsaz.analysis.codereview.java.rulefilter.MethodNameRuleFilter;
import com.ibm.rsaz.analysis.codereview.java.rulefilter.ParameterCountRuleFilter;
import com.ibm.rsaz.analysis.codereview.java.rulefilter.ParameterTypeRuleFilter;
import com.ibm.rsaz.analysis.codereview.java.rulefilter.ReturnTypeRuleFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jdt.core.dom.ASTNode;

public class ModelUtil {


	/**
	 * Lowercase words that parseMethodDeclaration treats as modifiers rather than a return type.
	 * Adding a modifier here changes how declarations are parsed.
	 */
	private static final List<String> modifiers = new ArrayList<String>() {

		private static final long serialVersionUID = -6460306429216622368L;

		{
			add("public");
			add("private");
			add("protected");
			add("static");
			add("final");

		}
	};


	/**
	 * Utility for getting all method declaration nodes of a resource.
	 *  
	 * @param resource containing the reference 
	 * @return
	 */
	public List<ASTNode> getMethodDeclarations(CodeReviewResource resource)
	{
		// Every node of the given AST type in the resource's compilation unit.
		return resource.getTypedNodeList(resource.getResourceCompUnit(), ASTNode.METHOD_DECLARATION);

	}

	public List<ASTNode> getMethodInvocations(CodeReviewResource resource)
	{
		return resource.getTypedNodeList(resource.getResourceCompUnit(), ASTNode.METHOD_INVOCATION);

	}

	public List<ASTNode> getPackageDeclarations(CodeReviewResource resource)
	{
		return resource.getTypedNodeList(resource.getResourceCompUnit(), ASTNode.PACKAGE_DECLARATION);

	}
	/**
	 * Queries the same node type as getImportDeclarations, so both return the same nodes.
	 */
	public List<ASTNode> getPackageImports(CodeReviewResource resource)
	{
		return resource.getTypedNodeList(resource.getResourceCompUnit(), ASTNode.IMPORT_DECLARATION);

	}
	public List<ASTNode> getAnnotationTypeMemberDeclarations(CodeReviewResource resource)
	{
		return resource.getTypedNodeList(resource.getResourceCompUnit(), ASTNode.ANNOTATION_TYPE_MEMBER_DECLARATION);
	}
	public List<ASTNode> getImportDeclarations(CodeReviewResource resource)
	{
		return resource.getTypedNodeList(resource.getResourceCompUnit(), ASTNode.IMPORT_DECLARATION);
	}
	/**
	 * Method that returns all methods matching a given method name.
	 * @param resource
	 * @param methodName
	 * @return
	 */
	public List<ASTNode> getMethodByName(CodeReviewResource resource, String methodName)
	{
		List<ASTNode> list = getMethodDeclarations( resource);
		IRuleFilter[] methodFilters = new IRuleFilter[] { new MethodNameRuleFilter(methodName,true) };
		// The return value of satisfy is ignored; list is returned as satisfy leaves it.
		ASTHelper.satisfy(list, methodFilters);
		return list;

	}
	/**
	 * Method that returns depending on the filter method included or excluded
	 * @param resource
	 * @param methodName
	 * @param inclusive :  if inclusive is false then the result is excluding the given method otherwise including only this method
	 * @return
	 */
	public List<ASTNode> getMethodByName(CodeReviewResource resource, String methodName, boolean inclusive) {
		List<ASTNode> list = getMethodDeclarations( resource);
		IRuleFilter[] methodFilters = new IRuleFilter[] { new MethodNameRuleFilter(methodName,inclusive) };
		ASTHelper.satisfy(list, methodFilters);
		return list;

	}
	/**
	 * method that returns a list of methods matching a given method declaration
	 * @param resource
	 * @param declaration Method declaration that contains the return type (if not void), the name of the method and the parameters
	 * 		e.g  public int someName(int someparam, String someotherParam)
	 * @return
	 */
	public List<ASTNode> getMethodByDeclaration(CodeReviewResource resource, String declaration) {
		List<ASTNode> list = getMethodDeclarations( resource);

		IRuleFilter[] methodFilters = parseMethodDeclaration(declaration);
		ASTHelper.satisfy(list, methodFilters);
		return list;

	}

	public List<ASTNode> getMethodByInvocation(CodeReviewResource resource, String declaration, boolean inclusive) {
		List<ASTNode> list = getMethodInvocations( resource);
		// On an empty list the declaration is not parsed at all.
		if(!list.isEmpty()){
			IRuleFilter[] methodFilters = parseMethodDeclaration(declaration, inclusive);
			ASTHelper.satisfy(list, methodFilters);
		}
		return list;

	}

	public List<ASTNode> getMethodByDeclaration(CodeReviewResource resource, String declaration, boolean inclusive) {
		List<ASTNode> list = getMethodDeclarations( resource);
		if(!list.isEmpty()){
			IRuleFilter[] methodFilters = parseMethodDeclaration(declaration, inclusive);
			ASTHelper.satisfy(list, methodFilters);
		}
		return list;

	}
	public List<ASTNode> getPackageDeclarations(CodeReviewResource resource,
			String packageName,boolean inclusive) {
		return getPackageDeclarations(resource);
	}

	public List<ASTNode> getPackageImports(CodeReviewResource resource,
			String packageName,boolean inclusive) {
		List<ASTNode> imports = getPackageImports(resource);
		ASTNode node=null;
		if(!imports.isEmpty()){
			Iterator<ASTNode> listIterator = imports.iterator();
			while(listIterator.hasNext()){
				//filter
				node = listIterator.next();
				// Case-insensitive substring match on the node's source text, with "*" removed
				// from the pattern. For example, "java.util.*" becomes "java.util." and matches
				// "import java.util.List;". inclusive keeps the matches, and otherwise they are
				// dropped.
				if(node.toString().toLowerCase().contains(packageName.toLowerCase().replace("*", ""))){
					if(!inclusive){
						// Removing through the iterator is what allows deleting while iterating.
						listIterator.remove();
					}
				}else if(inclusive) {
					listIterator.remove();
				}
			}
		}
		return imports;

		
	}

	
	// TODO: implement
	public List<ASTNode> getAnnotation(	CodeReviewResource resource, 
										String packageName, 
										boolean inclusive) {
		return getAnnotationTypeMemberDeclarations(resource);
	}
	
	/**
	 * Parse a method definition.
	 * @param declaration
	 * @return IRuleFilter array element containing the parameters of the method definition to search for
	 */
	private IRuleFilter[] parseMethodDeclaration(String declaration){

		return parseMethodDeclaration(declaration,true);
	}		

	/**
	 * For "public int someName(int a, String b)" this gives a count filter of 2, type filters for
	 * "int a" at index 0 and " String b" at index 1 (untrimmed), a name filter "someName" and a
	 * return type filter "int".
	 */
	private IRuleFilter[] parseMethodDeclaration(String declaration,boolean inclusive){


		List<IRuleFilter> ruleFilters = new ArrayList<IRuleFilter>();
		String[] declarationParts;
		int parLength=0;
		int start = declaration.indexOf("("), end = declaration.indexOf(")");
		String parameterString;
		// ")" must come after "(", or substring throws.
		if(start > -1 && end > -1 ){
			parameterString= declaration.substring(start +1, end);
			declarationParts = parameterString.split(",");

			// Splitting an empty string yields one element, so "()" is counted as 0 here and the type
			// filters are skipped.
			ruleFilters.add(new ParameterCountRuleFilter((end - start)>1 ? declarationParts.length : 0,inclusive));            
			if((end - start)>1)
			{

				for(int i=0; i <declarationParts.length;i++){
					ruleFilters.add(new ParameterTypeRuleFilter(declarationParts[i],i, inclusive));
				}
			}
		}
		// Without "(", the whole string is the name part.
		if(start==-1) start = declaration.length();

		// Split on single spaces, so the method name is the last token before "(".
		declarationParts = declaration.substring(0, start).split(" ");
		parLength = declarationParts.length;

		ruleFilters.add(new MethodNameRuleFilter(declarationParts[parLength-1].trim(),inclusive));
		//handle modifiers
		if(parLength > 1 && !modifiers.contains(declarationParts[parLength-2].trim().toLowerCase())){
			ruleFilters.add(new ReturnTypeRuleFilter(declarationParts[parLength-2],inclusive));
		}


		IRuleFilter[] ruleFilterArray = new IRuleFilter[ruleFilters.size()];

		for(int i=0; i<ruleFilters.size(); i++){
			ruleFilterArray[i]=ruleFilters.get(i);
		}
		return ruleFilterArray;
	}




}
