/*
 * Query helpers that Java rules call to pull matching nodes out of a CodeReviewResource's
 * compilation unit. The simple getters ask the resource for every node of one AST type. Method
 * searches turn a textual signature such as "String setLastName(String, int)" into a
 * MethodUsageInfo, hand it to MethodUsageHelper or a name filter, and pass the matches through
 * checkFlagOnceAndGetResults. That step consults the per-project and per-resource flag-once
 * registries for the analysis history. Class and package usage go to anonymous
 * ClassOrPackageUsageHelper subclasses built from the caller's arguments. The only shared state is
 * the static modifiers list, which parseMethodDeclaration reads.
 */
package com.ibm.rrd.util;

import com.ibm.rsaz.analysis.codereview.java.CodeReviewResource;
import com.ibm.rsaz.analysis.codereview.java.IRuleFilter;
import com.ibm.rsaz.analysis.codereview.java.ast.ASTHelper;
import com.ibm.rsaz.analysis.codereview.java.rulefilter.MethodNameRuleFilter;
import com.ibm.rsaz.analysis.core.history.AnalysisHistory;
import com.ibm.ws.appconversion.common.util.ClassOrPackageUsageHelper;
import com.ibm.ws.appconversion.common.util.FlagOnceInfo;
import com.ibm.ws.appconversion.common.util.FlagOncePerProject;
import com.ibm.ws.appconversion.common.util.FlagOncePerResource;
import com.ibm.ws.appconversion.common.util.MethodUsageHelper;
import com.ibm.ws.appconversion.common.util.MethodUsageInfo;
import com.ibm.ws.appconversion.common.util.StringLiteralUsageHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.FieldDeclaration;
import org.eclipse.jdt.core.dom.Modifier;
import org.eclipse.jdt.core.dom.PackageDeclaration;
import org.eclipse.jdt.core.dom.TagElement;

public class JavaRuleUtil {

	// Java modifiers list
	private static final List<String> modifiers = new ArrayList<String>() {
		private static final long serialVersionUID = -6460306429216622368L;

		{
			// Lower-case keywords that parseMethodDeclaration skips when it decides whether the
			// word before the method name is a return type.
			add("public");
			add("private");
			add("protected");
			add("static");
			add("final");
		}
	};

	/**
	 * Each one-line getter here asks the resource for all nodes of one AST node type within its
	 * compilation unit.
	 */
	public List<ASTNode> getMethodDeclarations(CodeReviewResource resource)
	{
		return (resource.getTypedNodeList(resource.getResourceCompUnit(), ASTNode.METHOD_DECLARATION));
	}

	public List<ASTNode> getMethodInvocations(CodeReviewResource resource)
	{
		return (resource.getTypedNodeList(resource.getResourceCompUnit(), ASTNode.METHOD_INVOCATION));
	}

	public List<ASTNode> getPackageDeclarations(CodeReviewResource resource)
	{
		return resource.getTypedNodeList(resource.getResourceCompUnit(), ASTNode.PACKAGE_DECLARATION);
	}

	/**
	 * Runs the same IMPORT_DECLARATION query as getImportDeclarations below.
	 */
	public List<ASTNode> getPackageImports(CodeReviewResource resource)
	{
		return resource.getTypedNodeList(resource.getResourceCompUnit(), ASTNode.IMPORT_DECLARATION);
	}

	public List<ASTNode> getNormalAnnotations(CodeReviewResource resource) {
		return resource.getTypedNodeList(resource.getResourceCompUnit(), ASTNode.NORMAL_ANNOTATION);
	}

	public List<ASTNode> getMarkerAnnotations(CodeReviewResource resource) {
		return resource.getTypedNodeList(resource.getResourceCompUnit(), ASTNode.MARKER_ANNOTATION);
	}

	public List<ASTNode> getAnnotationTypeMemberDeclarations(CodeReviewResource resource) {
		return resource.getTypedNodeList(resource.getResourceCompUnit(),
				ASTNode.ANNOTATION_TYPE_MEMBER_DECLARATION);
	}
	
	public List<ASTNode> getImportDeclarations(CodeReviewResource resource)
	{
		return (resource.getTypedNodeList(resource.getResourceCompUnit(), ASTNode.IMPORT_DECLARATION));
	}
	/**
	 * Get a list of method declarations for a specific method name  
	 * @param resource
	 * @param methodName
	 * @return
	 */
	public List<ASTNode> getMethodByName(CodeReviewResource resource, String methodName)
	{
		// Delegates to the three-argument form with inclusive set to true.
		return (getMethodByName(resource, methodName, true));
	}
	
	/**
	 * Get a list of method declarations filtered by method name.  The inclusive flag is passed on to the
	 * method name filter.
	 *  
	 * @param resource
	 * @param methodName
	 * @param inclusive
	 * @return
	 */
	
	public List<ASTNode> getMethodByName(CodeReviewResource resource, String methodName, boolean inclusive) {
	    List<ASTNode> list = getMethodDeclarations(resource);
	    IRuleFilter[] methodFilters = {new MethodNameRuleFilter(methodName, inclusive)};
	    // satisfy is given the list itself, and its return value, if any, is not used; the same
	    // list object that getMethodDeclarations returned is handed back.
	    ASTHelper.satisfy(list, methodFilters);
	    return list;
	}
	
	/**
	 * Returns a get of method declarations matching the argument(s) passed in.
	 * 
	 * @param  resource The file to analyze.
	 * @param  declaration The method declaration to search for, ex:  setLastName(String, ...
	 * @return List<ASTNode> A list of AST nodes that matche the method declaration that was passed.
	 */
	public List<ASTNode> getMethodByDeclaration(AnalysisHistory history, CodeReviewResource resource, String declaration, FlagOnceInfo flagOnce) {
		List<ASTNode> list = getMethodDeclarations(resource);
		// With no declarations, parsing is skipped and the empty list goes to the flag-once step,
		// which returns an empty result unchanged.
		if (!list.isEmpty()) {
			MethodUsageInfo methodInfo = parseMethodDeclaration(declaration);
			IRuleFilter[] methodFilters = methodInfo.createFilters(true);
			ASTHelper.satisfy(list, methodFilters);
		}
		// The flag-once step may empty the list or cut it to its first match.
		return (checkFlagOnceAndGetResults(history, resource, flagOnce, list));
	}
	
	/**
	 * Returns a get of method declarations matching the argument(s) passed in.
	 * 
	 * @param  resource The file to analyze.
	 * @param  methodDeclaration The method declaration to search for, ex:  setLastName(String)
	 * @return List<ASTNode> A list of AST nodes that matche the method declaration that was passed.
	 */
	public List<ASTNode> getMethodByInvocation(CodeReviewResource resource, String methodDeclaration) {
		// No class name is given, so the parsed info has no parent class. There is no flag-once
		// step here, so every match is returned.
		MethodUsageInfo methodInfo = parseMethodDeclaration(methodDeclaration);
		MethodUsageHelper methodHelper = new MethodUsageHelper();
		// Unchecked cast: it throws ClassCastException if the helper's collection is not a List at
		// run time.
		List<ASTNode> list = (List) methodHelper.getMethodInvocationNodes(resource, methodInfo);
		return (list);
	}
	
	/**
	 * Returns a get of method declarations matching the argument(s) passed in.
	 * 
	 * @param  resource The file to analyze.
	 * @param  methodDeclaration The method declaration to search for, ex:  setLastName(String)
	 * @return List<ASTNode> A list of AST nodes that matche the method declaration that was passed.
	 */
	public List<ASTNode> getMethodByInvocation(AnalysisHistory history, CodeReviewResource resource, String methodDeclaration, String classname) {
		// Passes null flag-once info, so checkFlagOnceAndGetResults returns every match.
		return getMethodByInvocation(history, resource, methodDeclaration, classname, null);
	}
	
	public List<ASTNode> getMethodByInvocation(AnalysisHistory history, CodeReviewResource resource, String methodDeclaration, String classname, FlagOnceInfo flagOnce) {
		MethodUsageInfo methodInfo = parseMethodDeclaration(methodDeclaration, classname);
		MethodUsageHelper muh = new MethodUsageHelper();
		Collection<ASTNode> result = muh.getMethodInvocationNodes(resource, methodInfo);
		return (checkFlagOnceAndGetResults(history, resource, flagOnce, result));
	}
	
	/**
	 * Applies flag-once rules to a match collection. With null info or no matches, the collection
	 * is returned as is, cast to List. If the project or resource is already flagged for the id,
	 * the collection is cleared. Otherwise checkFlagOnce is called; when it returns true and
	 * flag-once is set, only the first match comes back, in a new list.
	 */
	private List<ASTNode> checkFlagOnceAndGetResults(AnalysisHistory history, CodeReviewResource resource, FlagOnceInfo flagOnce, Collection<ASTNode> result) {
		// Without flag-once info all results are returned
		if (!result.isEmpty() && flagOnce != null) {
			// Each scope is checked only when the info enables it, and both lookups use the same
			// id.
			if ((flagOnce.isFlagOncePerProject() && FlagOncePerProject.getInstance().isProjectFlagged(history, resource.getIResource(), flagOnce.getId())) ||
			    (flagOnce.isFlagOncePerResource() && FlagOncePerResource.getInstance().isResourceFlagged(history, resource.getIResource(), flagOnce.getId()))) {
				// clear() empties the caller's own collection, which is then returned as the empty
				// result.
				result.clear();
				return ((List)result);
			}
			// Only when checkFlagOnce returns true and flag-once is set is the result shortened;
			// every other path reaches the final return with the whole collection.
			if (checkFlagOnce(history, resource, flagOnce)) {
				if (flagOnce.isFlagOnce()) {
					Iterator<ASTNode> itr = result.iterator();
					if (itr.hasNext()) {
						ASTNode firstEntry = itr.next();
						// For example, three matches become a one-element list holding the first
						// in iteration order.
						List<ASTNode> singleItemList = new ArrayList<ASTNode>();
						singleItemList.add(firstEntry);
						return singleItemList;
					}
				}
			}
		}
		
		return ((List)result);			
	}
	
	/**
	 * Array form: parsing ignores arguments and sets the list of method names, so an invocation
	 * can match any of the given names.
	 */
	public List<ASTNode> getMethodByInvocation(AnalysisHistory history, CodeReviewResource resource, String[] methodDeclaration, String classname, FlagOnceInfo flagOnce)
	{
		MethodUsageInfo methodInfo = parseMethodDeclaration(methodDeclaration, classname);
		MethodUsageHelper muh = new MethodUsageHelper();
		Collection<ASTNode> result = muh.getMethodInvocationNodes(resource, methodInfo);
		return (checkFlagOnceAndGetResults(history, resource, flagOnce, result));
	}
	
	/**
	 * Parses the signature the same way, but searches constructor invocation nodes instead of
	 * method calls.
	 */
	public List<ASTNode> getMethodByConstructorInvocation(AnalysisHistory history, CodeReviewResource resource, String methodDeclaration, String classname, FlagOnceInfo flagOnce) {
		MethodUsageInfo methodInfo = parseMethodDeclaration(methodDeclaration, classname);
		MethodUsageHelper muh = new MethodUsageHelper();
		Collection<ASTNode> result = muh.getConstructorInvocationNodes(resource, methodInfo);
		return (checkFlagOnceAndGetResults(history, resource, flagOnce, result));
	}

	/**
	 * Array form of the constructor search, with method arguments ignored.
	 */
	public List<ASTNode> getMethodByConstructorInvocation(AnalysisHistory history, CodeReviewResource resource, String[] methodDeclaration, String classname, FlagOnceInfo flagOnce) {
		MethodUsageInfo methodInfo = parseMethodDeclaration(methodDeclaration, classname);
		MethodUsageHelper muh = new MethodUsageHelper();
		Collection<ASTNode> result = muh.getConstructorInvocationNodes(resource, methodInfo);
		return (checkFlagOnceAndGetResults(history, resource, flagOnce, result));
	}

	/**
	 * A declaration is added once for each pattern it matches. With patterns "com.*" and
	 * "com.ibm*", the package com.ibm is added twice. If the compilation unit has no package
	 * declaration, the result is empty.
	 */
	public List<ASTNode> getPackageDeclarations(CodeReviewResource resource, String[] packageNames)
	{
		List<ASTNode> list = getPackageDeclarations(resource);
		List<ASTNode> returnList = new ArrayList<ASTNode>();
		ASTNode node = null;
		if (!list.isEmpty())
		{
			Iterator<ASTNode> listIterator = list.iterator();
			while (listIterator.hasNext())
			{
				node = listIterator.next();
				PackageDeclaration packageNode = null;
				if (node instanceof PackageDeclaration)
				{
					packageNode = (PackageDeclaration)node;
					for (String packageName: packageNames)
					{
						String packageDeclaration = packageNode.getName().toString();
						if (match(packageName, packageDeclaration))
						{
							returnList.add(node);
						}
					}
				}
			}
			return (returnList);
		}
		else
		{
			return (returnList);
		}
	}
	
	/**
	 * Three pattern forms exist. "a.b.*" is a prefix match on "a.b.", so it matches a.b.c but not
	 * a.b. "a.b*" matches a.b itself or anything under "a.b.", but not a.bc. Any other pattern
	 * needs exact equality.
	 */
	private boolean match(String packageName, String importPackageName)
	{
		boolean match = false;
		if (packageName.endsWith(".*"))
		{
			// Only the '*' is removed, so the trailing dot stays in the prefix.
			packageName = packageName.substring(0, (packageName.length() - 1));
			match = importPackageName.startsWith(packageName);
		} else if (packageName.endsWith("*")) {
			packageName = packageName.substring(0, (packageName.length() - 1));
			match = importPackageName.equals(packageName) || importPackageName.startsWith(packageName + ".");
		} else {
			match = importPackageName.equals(packageName);
		}
		return match;
	}

	
	/**
	 * The parameters are final so the anonymous helper can capture them. The flag-once info goes
	 * to the helper, not to checkFlagOnceAndGetResults.
	 */
	public List<ASTNode> getClassUsage(AnalysisHistory history, final CodeReviewResource resource, final String[] classNames, 
			final boolean useAppProvidedLibraries, final boolean skipScanForUsage, final boolean scanAnnotationsOnly, final FlagOnceInfo flagOnce) {
		ClassOrPackageUsageHelper helper = new ClassOrPackageUsageHelper() {
			@Override
			public String[] getClassNames() {
				return classNames;
			}
			
			@Override
  		  	public boolean getUseAppProvidedLibraries() {
				return useAppProvidedLibraries;
			}
			
			@Override
			public boolean getSkipScanForUsage() {
				return skipScanForUsage;
			}
			
			@Override
			public boolean getScanAnnotationsOnly() {
				return scanAnnotationsOnly;
			}
			
			@Override
			public FlagOnceInfo getFlagOnceInfo() {
				return flagOnce;
			}
  	  	};
  	  	
  	  	return helper.analyze(history, resource);
	}
	
	/**
	 * Same as getClassUsage, but it supplies package names. getScanAnnotationsOnly is not
	 * overridden, so the helper's own value applies.
	 */
	public List<ASTNode> getPackageUsage(AnalysisHistory history, final CodeReviewResource resource, final String[] packageNames, 
			final boolean useAppProvidedLibraries, final boolean skipScanForUsage, final FlagOnceInfo flagOnce) {
		ClassOrPackageUsageHelper helper = new ClassOrPackageUsageHelper() {
			@Override
			public String[] getClassPackages() {
				return packageNames;
			}
			
			@Override
  		  	public boolean getUseAppProvidedLibraries() {
				return useAppProvidedLibraries;
			}
			
			@Override
			public boolean getSkipScanForUsage() {
				return skipScanForUsage;
			}

			@Override
			public FlagOnceInfo getFlagOnceInfo() {
				return flagOnce;
			}
  	  	};
  	  	
  	  	return helper.analyze(history, resource);
	}
	
	public List<ASTNode> getStringLiteralUsage(CodeReviewResource resource, String[] stringLiterals, boolean useRegularExpression)
	{
		// Each string is matched literally or as a regular expression, depending on the flag.
		StringLiteralUsageHelper sluh = new StringLiteralUsageHelper(stringLiterals);
		sluh.setRegularExpression(useRegularExpression);
		return (sluh.getStringList(resource));
	}

	/**
	 * Delegates with a null class name, so the info gets no parent class.
	 */
	public MethodUsageInfo parseMethodDeclaration(String methodDeclaration) {
		return (parseMethodDeclaration(methodDeclaration, null));
	}
	
	/**
	 * No signature is parsed here: arguments are always ignored and only the names and optional
	 * parent class are set.
	 */
	public MethodUsageInfo parseMethodDeclaration(String[] methodNames, String classname) {
		MethodUsageInfo methodInfo = new MethodUsageInfo();
		
		// Set the parent class name when one is given.
		if (classname != null && !classname.isEmpty()) {
			methodInfo.setQualifiedParentClassName(classname);
		}

		methodInfo.setIgnoreMethodArgs();
		methodInfo.setMethodNames(methodNames);

		return methodInfo;
	}

	/**
	 * Worked example for "String setLastName(String, int)". The '(' is at index 18, so the
	 * parameters are ["String", "int"]. The prefix "String setLastName" splits into ["String",
	 * "setLastName"], which makes the name setLastName and the return type String.
	 */
	public MethodUsageInfo parseMethodDeclaration(String methodDeclaration, String classname) {
		MethodUsageInfo methodInfo = new MethodUsageInfo();
		
		// Set the parent class name when one is given.
		if (classname != null && !classname.isEmpty()) {
			methodInfo.setQualifiedParentClassName(classname);
		}
			
		// Parse each part of the method declaration ex:  genny.setLastName(String arg1,...)String return"
		int start = methodDeclaration.indexOf('(');
		// Only the first '(' and the first ')' are used. If either is missing, no parameter info
		// is set.
		int end = methodDeclaration.indexOf(')');
		if (start > -1 && end > -1) {
			String parameterString = methodDeclaration.substring(start + 1, end);

			// Ignore method args
			if (!parameterString.trim().equals("*")) {
				String[] parameters = parameterString.split(","); //create an array of Parameters String[arg1 , ...]
				for (int i = 0; i < parameters.length; i++)
				{
					parameters[i] = parameters[i].trim(); // [arg1,...]
				}
				
				// How many parameters did we find?
				int numParams = parameters.length; 
				
				// When there is an empty string then it means there is 0 parameters.
				if (numParams == 1 && parameters[0].equals("")) {
					numParams = 0;
				}
				
				if (numParams >= 1) {
					methodInfo.setQualifiedMethodArgs(parameters);
				} else {
					methodInfo.setQualifiedMethodArgs(null);
				}
			} else {
				methodInfo.setIgnoreMethodArgs();
			}
		}
		
		// With no '(' the whole string is taken as the name part, so "com.x.Foo" with classname
		// "com.x.Foo" gives no method name.
		if (start == -1) {
			start = methodDeclaration.length();
		}
		
		// The split is on single spaces; split drops trailing empty strings, so "foo (" still
		// gives ["foo"].
		String[] parts = methodDeclaration.substring(0, start).split(" ");
		// Get the method name.
		int length = parts.length;
		// Trim white space between text & open parenthesis '('
		String methodName = parts[length -1].trim();

		// Determine if the method declaration was badly formatted containing only the class name and what was suppose to be the declaration was not.
		if (!methodName.equals(classname)) {
			methodInfo.setMethodName(methodName);
		}

		// Get the return object
		if (length > 1) {
			// The modifier check is case-insensitive. "public static void run()" gets return type
			// void. In "public run()", "public" is a modifier, so no return type is set.
			if (!modifiers.contains(parts[length -2].trim().toLowerCase())) {
				String returnObject = parts[length -2];  //String return 
				methodInfo.setQualifiedReturnValueName(returnObject);		
			}
		}
		return methodInfo;
	}

	/**
	 * Returns TAG_ELEMENT nodes whose tag name equals tagName. A null resource gives an empty
	 * list, and tags with a null name are skipped.
	 */
	public List<ASTNode> getJavaDocTags(CodeReviewResource resource, String tagName)
	{
		List<ASTNode> returnList = new ArrayList<ASTNode>();
		if (resource == null)
		{
			return (returnList);
		}
		List<ASTNode> list = resource.getTypedNodeList(resource.getResourceCompUnit(), ASTNode.TAG_ELEMENT);
		TagElement javadocTag = null;
		if (!list.isEmpty())
		{
			Iterator<ASTNode> listIterator = list.iterator();
			while (listIterator.hasNext())
			{
				// The cast holds because the list was requested by TAG_ELEMENT type.
				javadocTag = (TagElement)listIterator.next();
				if (javadocTag.getTagName() == null)
					continue;
				if (javadocTag.getTagName().equals(tagName))
				{
					returnList.add(javadocTag);
				}
				else
				{
					// Also matches when tagName is a prefix of the tag name joined directly to a
					// fragment's text. The tag is added once for each fragment that matches.
					List<ASTNode> fragments = javadocTag.fragments();
					for (ASTNode node: fragments)
					{
						// For example, tag "@see" with a fragment that prints as "Foo" gives
						// "@seeFoo", which matches tagName "@seeF".
						String id = javadocTag.getTagName() + node.toString();
						if (  id.startsWith(tagName) )
						{
							returnList.add(javadocTag);
						}
					}
				}
			}
			return (returnList);
		}
		else
		{
			return (returnList);
		}
	}
	
	/**
	 * Collects field declarations that carry a public modifier; a declaration of several
	 * variables, such as "public int a, b;", is one node.
	 */
	public List<ASTNode> getPublicVariables(CodeReviewResource resource, String contents)
	{
		List<ASTNode> list = resource.getTypedNodeList(resource.getResourceCompUnit(), ASTNode.FIELD_DECLARATION);
		List<ASTNode> returnList = new ArrayList<ASTNode>();
		for (ASTNode node: list)
		{
			FieldDeclaration fieldDeclaration = (FieldDeclaration)node;
			for (Object modifier: fieldDeclaration.modifiers())
			{
				// modifiers() also holds annotations, which are skipped.
				if (modifier instanceof Modifier)
				{
	               	Modifier modifierKeyword = (Modifier)modifier;
		            	if (modifierKeyword.isPublic())
		            	{
		            		returnList.add(node);
		            	}
				}
			}
		}
	    return (returnList);
	}
	
    /**
     * Returns true when flag-once is off. When it is on, it returns true only if flagProject or
     * flagResource returned true for an enabled scope.
     */
    private boolean checkFlagOnce(AnalysisHistory history, CodeReviewResource resource, FlagOnceInfo flagOnceInfo)
    {		
    	boolean flagOnce = flagOnceInfo.isFlagOnce();
		boolean flagResultForProject = false;
		boolean flagResultForResource = false;
		if (flagOnce) {
			IResource thisResource = resource.getIResource();
			String id = flagOnceInfo.getId();
			// Both scopes are evaluated in separate statements, so when both are enabled, both
			// registries are called even if the first returns true.
			flagResultForProject = flagOnceInfo.isFlagOncePerProject() && FlagOncePerProject.getInstance().flagProject(history, thisResource, id, flagOnceInfo.getBypassRules());
			flagResultForResource = flagOnceInfo.isFlagOncePerResource() && FlagOncePerResource.getInstance().flagResource(history, thisResource, id);
		}
		if (flagOnce && !(flagResultForProject || flagResultForResource)) { // Skip resources that have already been flagged
			return false;
		}
		return true;
    }

}
