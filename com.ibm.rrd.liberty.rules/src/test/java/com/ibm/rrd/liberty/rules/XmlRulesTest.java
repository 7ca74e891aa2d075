/*
 * Runs the Liberty XML and XSL rules, plus the test TLD rule, over one application. It holds
 * deployment descriptors, web service files, stylesheets and tag libraries, some of which each
 * rule should pass over. Each assertion reads the findings under one rule header. A finding is the
 * file path, the element's line, and the element name in angle brackets.
 */
package com.ibm.rrd.liberty.rules;

import static com.ibm.rrd.liberty.rules.RunnerOutput.findings;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.host.Runner;

public class XmlRulesTest {

	private static final String XML = "<?xml version=\"1.0\"?>\n";

	@BeforeClass
	public static void startPlugins() throws Exception {
		// The test plug-in is started as well, because the TLD rule checked last comes from it.
		Runner.start("com.ibm.rrd.core,com.ibm.rrd.liberty.rules,com.ibm.rrd.test.rules");
	}

	@Test
	public void libertyXmlAndXslRulesFlagWhatTheyName() throws Exception {
		// other/ejb-jar.xml sits outside META-INF and broken.xml cannot be parsed. Neither appears
		// in any expected list below, so the run must carry on past both.
		String out = RunnerOutput.of(
				"a/META-INF/ejb-jar.xml", XML + "<ejb-jar xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"2.1\">\n<enterprise-beans>\n"
						+ "<entity><ejb-name>E</ejb-name></entity>\n<message-driven><ejb-name>M</ejb-name></message-driven>\n</enterprise-beans>\n</ejb-jar>\n",
				"b/META-INF/ejb-jar.xml", XML + "<!DOCTYPE ejb-jar PUBLIC \"-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN\" \"http://java.sun.com/dtd/ejb-jar_2_0.dtd\">\n"
						+ "<ejb-jar><enterprise-beans/></ejb-jar>\n",
				"other/ejb-jar.xml", XML + "<ejb-jar version=\"2.1\"><enterprise-beans><entity/></enterprise-beans></ejb-jar>\n",
				"other/broken.xml", "<not closed\n",
				"WebContent/WEB-INF/web.xml", XML + "<web-app>\n<resource-ref><res-type>javax.jms.QueueConnectionFactory</res-type></resource-ref>\n"
						+ "<resource-ref><res-type>javax.resource.cci.ConnectionFactory</res-type></resource-ref>\n</web-app>\n",
				"WebContent/WEB-INF/faces-config.xml", XML + "<faces-config version=\"1.2\"/>\n",
				"v2/WEB-INF/faces-config.xml", XML + "<faces-config version=\"2.0\"/>\n",
				"WebContent/WEB-INF/ibm-webservices-bnd.xmi", XML + "<bnd:WSBinding xmlns:bnd=\"http://example.com/wsbnd.xmi\"/>\n",
				"wsdl/notify.wsdl", XML + "<wsdl:definitions xmlns:wsdl=\"http://schemas.xmlsoap.org/wsdl/\">\n"
						+ "<wsdl:import namespace=\"x\" location=\"http://docs.oasis-open.org/wsn/bw-2.wsdl\"/>\n</wsdl:definitions>\n",
				"xsl/two.xsl", XML + "<xsl:stylesheet version=\"2.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\"/>\n",
				"xsl/one.xslt", XML + "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\"/>\n",
				"WEB-INF/tags.tld", XML + "<taglib>\n<uri>http://example.com/old/tags</uri>\n</taglib>\n",
				"WEB-INF/new.tld", XML + "<taglib><uri>http://example.com/new/tags</uri></taglib>\n");
		assertEquals(List.of("a/META-INF/ejb-jar.xml:2: <ejb-jar>", "b/META-INF/ejb-jar.xml:3: <ejb-jar>"), findings(out, "EJB 2.1 and earlier are not supported"));
		// The entity bean in other/ejb-jar.xml is not expected here either.
		assertEquals(List.of("a/META-INF/ejb-jar.xml:4: <entity>"), findings(out, "EJB entity beans are not supported"));
		assertEquals(List.of("a/META-INF/ejb-jar.xml:5: <message-driven>"), findings(out, "Message-driven beans need the MDB feature"));
		assertEquals(List.of("WebContent/WEB-INF/web.xml:3: <res-type>"), findings(out, "JMS needs a messaging feature"));
		assertEquals(List.of("WebContent/WEB-INF/web.xml:4: <res-type>"), findings(out, "JCA needs the JCA feature"));
		// Version 1.2 is flagged; the 2.0 faces-config under v2 is not.
		assertEquals(List.of("WebContent/WEB-INF/faces-config.xml:2: <faces-config>"), findings(out, "JSF 1.2 and earlier are not supported"));
		assertEquals(List.of("WebContent/WEB-INF/ibm-webservices-bnd.xmi:2: <bnd:WSBinding>"), findings(out, "JAX-RPC is not available"));
		// The import whose location is the notification WSDL is reported at its own line, 3.
		assertEquals(List.of("wsdl/notify.wsdl:3: <wsdl:import>"), findings(out, "WS-Notification is not available"));
		// Only the 2.0 stylesheet is flagged; the 1.0 .xslt file is not.
		assertEquals(List.of("xsl/two.xsl:2: <xsl:stylesheet>"), findings(out, "XSLT 2.0 is not supported by the built-in processor"));
		// The uri element of tags.tld is on its own line, 3; the new uri in new.tld does not match
		// the rule's pattern.
		assertEquals(List.of("WEB-INF/tags.tld:3: <uri>"), findings(out, "Test: old tag library uri"));
	}
}
