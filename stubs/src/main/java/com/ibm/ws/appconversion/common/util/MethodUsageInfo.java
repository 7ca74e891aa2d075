// Stand-in for the migration toolkit's description of a method to look for.
package com.ibm.ws.appconversion.common.util;

import com.ibm.rsaz.analysis.codereview.java.IRuleFilter;
import com.ibm.rsaz.analysis.codereview.java.rulefilter.MethodNameRuleFilter;
import com.ibm.rsaz.analysis.codereview.java.rulefilter.ParameterCountRuleFilter;
import com.ibm.rsaz.analysis.codereview.java.rulefilter.ParameterTypeRuleFilter;
import com.ibm.rsaz.analysis.codereview.java.rulefilter.ReturnTypeRuleFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class MethodUsageInfo {

	private String[] methodNames;
	private String qualifiedParentClassName;
	private String[] qualifiedSuperClassNames = new String[0];
	private String[] qualifiedMethodArgs;
	private boolean methodArgsGiven;
	private String qualifiedReturnValueName;

	public void setMethodName(String methodName) {
		this.methodNames = new String[] { methodName };
	}

	public void setMethodNames(String[] methodNames) {
		this.methodNames = methodNames;
	}

	public void setQualifiedParentClassName(String qualifiedParentClassName) {
		this.qualifiedParentClassName = qualifiedParentClassName;
	}

	public String getQualifiedParentClassName() {
		return qualifiedParentClassName;
	}

	public void setQualifiedSuperClassNames(String[] qualifiedSuperClassNames) {
		this.qualifiedSuperClassNames = qualifiedSuperClassNames;
	}

	public String[] getQualifiedSuperClassNames() {
		return qualifiedSuperClassNames;
	}

	/**
	 * Null means no arguments.
	 */
	public void setQualifiedMethodArgs(String[] qualifiedMethodArgs) {
		this.qualifiedMethodArgs = qualifiedMethodArgs;
		this.methodArgsGiven = true;
	}

	public void setIgnoreMethodArgs() {
		this.qualifiedMethodArgs = null;
		this.methodArgsGiven = false;
	}

	public void setQualifiedReturnValueName(String qualifiedReturnValueName) {
		this.qualifiedReturnValueName = qualifiedReturnValueName;
	}

	/**
	 * Filters for the names, the arguments when they were given, and the return type.
	 */
	public IRuleFilter[] createFilters(boolean inclusive) {
		List<IRuleFilter> filters = new ArrayList<IRuleFilter>();
		if (methodNames != null && methodNames.length > 0) {
			List<String> names = new ArrayList<String>();
			for (String name : methodNames) {
				names.add(Pattern.quote(name));
			}
			filters.add(new MethodNameRuleFilter(String.join("|", names), inclusive));
		}
		if (methodArgsGiven) {
			String[] args = qualifiedMethodArgs == null ? new String[0] : qualifiedMethodArgs;
			filters.add(new ParameterCountRuleFilter(args.length, inclusive));
			for (int i = 0; i < args.length; i++) {
				filters.add(new ParameterTypeRuleFilter(args[i], i, inclusive));
			}
		}
		if (qualifiedReturnValueName != null) {
			filters.add(new ReturnTypeRuleFilter(qualifiedReturnValueName, inclusive));
		}
		return filters.toArray(new IRuleFilter[filters.size()]);
	}
}
