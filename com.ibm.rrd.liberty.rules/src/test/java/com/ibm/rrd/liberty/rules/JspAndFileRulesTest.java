/*
 * Checks the JSP and file rules of the test rule plug-in against a throwaway application. Each
 * test writes its files, runs the started rules once, and compares the finding lines printed under
 * one rule header at a time.
 */
package com.ibm.rrd.liberty.rules;

import static com.ibm.rrd.liberty.rules.RunnerOutput.findings;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.host.Runner;

public class JspAndFileRulesTest {

	@BeforeClass
	public static void startPlugins() throws Exception {
		// Only the core and test rule plug-ins are started, so every finding here comes from the
		// rules under com.ibm.rrd.test.rules.
		Runner.start("com.ibm.rrd.core,com.ibm.rrd.test.rules");
	}

	@Test
	public void jspRulesFlagTaglibsAndTheirActions() throws Exception {
		String out = RunnerOutput.of("web/page.jsp", "<%@ page contentType=\"text/html\" %>\n"
				+ "<%@ taglib uri=\"http://example.com/old/core\" prefix=\"o\" %>\n<%@ taglib uri=\"http://example.com/new\" prefix=\"n\" %>\n"
				+ "<%-- <o:out value=\"commented\"/> --%>\n<o:out value=\"${a}\"/>\n<o:set var=\"b\"/>\n<n:out value=\"${c}\"/>\n<o:out value=\"${d}\"\n  escapeXml=\"true\"/>\n");
		// Only the taglib whose uri matches the old pattern is flagged; the page directive and the
		// new-uri taglib are not.
		assertEquals(List.of("web/page.jsp:2: <%@ taglib uri=\"http://example.com/old/core\" prefix=\"o\" %>"), findings(out, "Test: old taglib"));
		assertEquals(List.of("web/page.jsp:5: <o:out value=\"${a}\"/>", "web/page.jsp:8: <o:out value=\"${d}\"", "escapeXml=\"true\"/>"), findings(out, "Test: old out action"));
		// The page directive and both taglibs count; the JSP comment is not a directive.
		assertEquals(3, findings(out, "Test: directives").size());
	}

	@Test
	public void fileRulesFlagMatchingFilesOnceAndSkipPomAndMessages() throws Exception {
		String out = RunnerOutput.of("res/app.properties", "a=1\n", "res/messages_fr.properties", "a=1\n",
				"META-INF/maven/g/a/pom.properties", "version=1\n", "lib/one.jar", "", "lib/two.jar", "", "notes.txt", "x\n");
		// Plain detection leaves out the pom.properties under META-INF/maven and the messages_fr
		// bundle.
		assertEquals(List.of("res/app.properties:0: app.properties"), findings(out, "Test: properties"));
		assertEquals(List.of("META-INF/maven/g/a/pom.properties:0: pom.properties", "res/app.properties:0: app.properties",
				"res/messages_fr.properties:0: messages_fr.properties"), findings(out, "Test: all properties"));
		// Both jars match, but the shared flag-once identifier lets only one.jar through.
		assertEquals(List.of("lib/one.jar:0: one.jar"), findings(out, "Test: jars once"));
		assertEquals(List.of("notes.txt:0: notes.txt", "notes.txt:0: seen notes.txt"), findings(out, "Test: text files seen"));
	}
}
