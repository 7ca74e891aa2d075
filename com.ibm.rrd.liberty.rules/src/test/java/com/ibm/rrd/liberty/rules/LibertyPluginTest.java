/*
 * Starts the core and Liberty rule plug-ins and reads the Eclipse extension registry to check that
 * every rule this plug-in contributes has a resolved label and a dispatcher class. Non-file-review
 * rules must also carry an impl parameter naming an instance the core plug-in knows. Then the
 * manifest rules run over a one-file application.
 */
package com.ibm.rrd.liberty.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.rrd.dispatcher.JavaRuleDispatcher;
import com.ibm.rrd.dispatcher.XMLRuleDispatcher;
import com.ibm.rrd.dispatcher.XSLRuleDispatcher;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.RegistryFactory;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.host.Runner;

public class LibertyPluginTest {

	@BeforeClass
	public static void startPlugin() throws Exception {
		Runner.start("com.ibm.rrd.core,com.ibm.rrd.liberty.rules");
	}

	@Test
	public void everyRuleIsContributedWithLabelDispatcherAndImpl() {
		IConfigurationElement[] rules = RegistryFactory.getRegistry().getConfigurationElementsFor("com.ibm.rsaz.analysis.core.analysisRule");
		// The extension point lists rules from every started plug-in, so only this plug-in's
		// contributions are kept.
		rules = Arrays.stream(rules).filter(rule -> rule.getContributor().getName().equals(Activator.PLUGIN_ID)).toArray(IConfigurationElement[]::new);
		// 49 matches the count of distinct impl values asserted below; the other two are expected
		// to be file-review rules.
		assertEquals(49 + 2, rules.length);
		Set<String> impls = new HashSet<String>();
		for (IConfigurationElement rule : rules) {
			String label = rule.getAttribute("label");
			// A label starting with % is an untranslated properties key.
			assertFalse(label, label.isEmpty() || label.startsWith("%"));
			IConfigurationElement[] parameters = rule.getChildren("analysisParameter");
			// File-review rules name their own class and take no parameters, so the impl and
			// dispatcher checks are skipped for them.
			if (rule.getAttribute("class").contains(".filereview.")) {
				assertEquals(0, parameters.length);
				continue;
			}
			// The first child parameter must be the impl parameter.
			assertEquals("impl", parameters[0].getAttribute("name"));
			impls.add(parameters[0].getAttribute("value"));
			String dispatcher = rule.getAttribute("class");
			assertTrue(dispatcher, dispatcher.equals(JavaRuleDispatcher.class.getName()) || dispatcher.equals(XMLRuleDispatcher.class.getName())
					|| dispatcher.equals(XSLRuleDispatcher.class.getName()));
		}
		assertEquals(49, impls.size());
		assertTrue(impls.contains("com.ibm.rrd.liberty.rules.impl.javacodereview.DetectJAXRPC"));
		assertTrue(impls.contains("com.ibm.rrd.liberty.rules.impl.javacodereview.DetectGetRealPathMethodNull"));
		// Every impl must also be a key of the core plug-in's map from rule class name to
		// instance.
		assertTrue(com.ibm.rrd.core.Activator.getDefault().getRuleClassNameToInstance().keySet().containsAll(impls));
		assertNotNull(Activator.getPlugin());
	}

	@Test
	public void manifestRulesFlagWabAndExportedEjbs() throws Exception {
		String found = RunnerOutput.of("META-INF/MANIFEST.MF", "Manifest-Version: 1.0\nWeb-ContextPath: /shop\nExport-EJB: ALL\n");
		assertTrue(found, found.contains("Web application bundle found [Severe]\n    META-INF/MANIFEST.MF:0: MANIFEST.MF"));
		assertTrue(found, found.contains("Bundle exports EJBs [Severe]\n    META-INF/MANIFEST.MF:0: MANIFEST.MF"));
		// With Export-EJB set to NONE and no Web-ContextPath, no rule fires and the whole output
		// is empty.
		assertEquals("", RunnerOutput.of("META-INF/MANIFEST.MF", "Manifest-Version: 1.0\nExport-EJB: NONE\n"));
	}
}
