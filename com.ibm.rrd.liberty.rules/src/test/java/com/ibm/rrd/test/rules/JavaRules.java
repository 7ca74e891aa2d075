/*
 * Declares Java rules purely through annotations, one empty nested class per detection kind, for
 * the test plug-in to register. The annotation values alone decide what each rule matches, and the
 * rule names are the headers its findings print under.
 */
package com.ibm.rrd.test.rules;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.java.DetectJavadocTag;
import com.ibm.rrd.model.annotations.java.DetectMethod;
import com.ibm.rrd.model.annotations.java.DetectMethods;
import com.ibm.rrd.model.annotations.java.DetectPublicVariables;
import com.ibm.rrd.model.annotations.java.DetectStringLiteral;

public class JavaRules {

	@Rule(type = Rule.Type.Java, category = "Test/Java", name = "Test: plain literal")
	@DetectStringLiteral(stringLiterals = { "jdbc:db2://host" })
	public static class PlainLiteral {
	}

	/**
	 * With useRegularExpression the literal is a pattern, so any jdbc:subprotocol: URL matches,
	 * not only the exact text of the rule above.
	 */
	@Rule(type = Rule.Type.Java, category = "Test/Java", name = "Test: regex literal")
	@DetectStringLiteral(stringLiterals = { "jdbc:\\w+:.*" }, useRegularExpression = true)
	public static class RegexLiteral {
	}

	@Rule(type = Rule.Type.Java, category = "Test/Java", name = "Test: javadoc tag")
	@DetectJavadocTag(tag = "@deprecated")
	public static class JavadocTag {
	}

	@Rule(type = Rule.Type.Java, category = "Test/Java", name = "Test: public variables")
	@DetectPublicVariables
	public static class PublicVariables {
	}

	@Rule(type = Rule.Type.Java, category = "Test/Java", name = "Test: method declaration")
	@DetectMethod(detect = DetectMethod.Detect.Declaration, methodDefinition = "void ejbCreate(String)")
	public static class MethodDeclaration {
	}

	@Rule(type = Rule.Type.Java, category = "Test/Java", name = "Test: constructor")
	@DetectMethod(detect = DetectMethod.Detect.ConstructorInvocation, methodDefinition = "java.util.Hashtable(int)", className = "java.util.Hashtable")
	public static class Constructor {
	}

	@Rule(type = Rule.Type.Java, category = "Test/Java", name = "Test: names once per file")
	@DetectMethods(methods = { @DetectMethod(detect = DetectMethod.Detect.Invocation, methodNames = { "lookup", "bind" }, className = "javax.naming.Context",
			flagOncePerResourceIdentifier = "naming") })
	public static class NamesOncePerResource {
	}
}
