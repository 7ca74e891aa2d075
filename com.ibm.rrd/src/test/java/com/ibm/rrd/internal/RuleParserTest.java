/*
 * Feeds small annotated rule classes and rule sets to RuleParser, then parses or searches the
 * plugin.xml text it produces. It checks how category paths become nested category ids, how rules,
 * quick fixes and rule sets refer to them, and what an empty run emits. Each test starts the core
 * plug-in first, because the parser is handed its Activator instance.
 */
package com.ibm.rrd.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.rrd.core.Activator;
import com.ibm.rrd.model.annotations.QuickFix;
import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.RuleSet;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import standin.host.Runner;

public class RuleParserTest {

	/**
	 * Quick-fix class that FirstRule refers to by class; its name becomes the class attribute of
	 * the quick-fix extension.
	 */
	public static class Fix {
	}

	/**
	 * The expected help for h1 is prefixed with the core plug-in id, com.ibm.rrd.core.h1, while
	 * SecondRule's x.help stays as written.
	 */
	@Rule(type = Rule.Type.Java, category = "Parent/Child", name = "First", helpID = "h1")
	@QuickFix(Fix.class)
	public static class FirstRule {
	}

	/**
	 * The spaces around the slash make no difference, since the test expects it under the same
	 * Child category as FirstRule. Severe becomes severity 2, where the default gives 0.
	 */
	@Rule(type = Rule.Type.Java, category = "Parent / Child", name = "Second", helpID = "x.help", severity = Rule.Severity.Severe)
	@QuickFix(id = "custom.fix")
	public static class SecondRule {
	}

	/**
	 * A category starting with # is taken as the category id itself, some.category, and adds no
	 * analysisCategory element.
	 */
	@Rule(type = Rule.Type.XML, category = "#some.category", name = "Third")
	public static class ThirdRule {
	}

	/**
	 * A backslash separates path segments like a slash does, giving Tools with support nested
	 * under it.
	 */
	@Rule(type = Rule.Type.XML, category = "Tools\\support", name = "Fourth")
	public static class FourthRule {
	}

	/**
	 * The ampersand, quotes and angle brackets must come out escaped for the plugin text to parse.
	 * The #direct.id segment becomes the rule's category, while Q&A "new" still becomes a
	 * category.
	 */
	@Rule(type = Rule.Type.XML, category = "Q&A \"new\"/#direct.id", name = "Fifth & <last>")
	public static class FifthRule {
	}

	@Test
	public void categoryPathsWithBackslashesMarkupAndIdSegments() throws Exception {
		Runner.start("com.ibm.rrd.core");
		RuleSet ruleSet = new RuleSet("Tools & more");
		// The same support category is named once by its backslash path and once by its last
		// segment; the set is expected to list it only once.
		ruleSet.addRuleSetCategory("Tools\\support");
		ruleSet.addRuleSetCategory("support");
		RuleParser parser = new RuleParser(Arrays.asList(ruleSet), Arrays.<Class<?>>asList(FourthRule.class, FifthRule.class), Activator.getDefault());
		parser.process();
		String text = parser.getPluginText();
		// Parsing the text as XML is what checks that the markup characters in labels were
		// escaped.
		Document plugin = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(text)));

		// A category id is the segment, the rule type and "category" joined by dots, then _ and
		// the parent's id. So support under Tools gives support.XML.category_Tools.XML.category.
		String support = "support.XML.category_Tools.XML.category";
		List<String> labels = new ArrayList<String>();
		NodeList categories = plugin.getElementsByTagName("analysisCategory");
		for (int i = 0; i < categories.getLength(); i++) {
			labels.add(((Element) categories.item(i)).getAttribute("label"));
		}
		labels.sort(null);
		// Only three categories: FifthRule's #direct.id segment adds none.
		assertEquals(List.of("Q&A \"new\"", "Tools", "support"), labels);
		Map<String, String> ruleCategories = new HashMap<String, String>();
		NodeList rules = plugin.getElementsByTagName("analysisRule");
		for (int i = 0; i < rules.getLength(); i++) {
			ruleCategories.put(((Element) rules.item(i)).getAttribute("label"), ((Element) rules.item(i)).getAttribute("category"));
		}
		// After parsing, FifthRule's label comes back unescaped, and its category is the id
		// segment alone.
		assertEquals(Map.of("Fourth", support, "Fifth & <last>", "direct.id"), ruleCategories);
		Element set = (Element) plugin.getElementsByTagName("analysisRuleSet").item(0);
		assertEquals("Tools & more", set.getAttribute("label"));
		assertEquals(1, set.getElementsByTagName("analysisRuleSetCategory").getLength());
		// The rule set refers to the category by its full nested id, not by the path it was added
		// with.
		assertEquals(support, ((Element) set.getElementsByTagName("analysisRuleSetCategory").item(0)).getAttribute("id"));

		// A null rule-set list and no rules still yield a plugin element holding an empty
		// Categories extension and nothing else.
		RuleParser empty = new RuleParser(null, new ArrayList<Class<?>>(), Activator.getDefault());
		empty.process();
		assertEquals("<plugin><extension name=\"Categories\" point=\"com.ibm.rsaz.analysis.core.analysisCategory\"></extension></plugin>", empty.getPluginText());
	}

	@Test
	public void pluginTextHoldsCategoriesRulesQuickFixesAndRuleSets() throws Exception {
		Runner.start("com.ibm.rrd.core");
		RuleSet ruleSet = new RuleSet("My Set");
		ruleSet.addRuleSetCategory("Parent/Child");
		ruleSet.addRuleSetRules(ThirdRule.class);
		List<Class<?>> rules = Arrays.<Class<?>>asList(FirstRule.class, SecondRule.class, ThirdRule.class);
		RuleParser parser = new RuleParser(Arrays.asList(ruleSet), rules, Activator.getDefault());
		parser.process();
		String text = parser.getPluginText();

		// Parent is top-level, so its id is the segment, type and "category"; Child appends _ and
		// Parent's id.
		String parent = "Parent.Java.category";
		String child = "Child.Java.category_" + parent;
		String first = FirstRule.class.getName();
		String second = SecondRule.class.getName();
		String third = ThirdRule.class.getName();
		// Splitting on the start tag gives one more piece than there are tags, hence the minus
		// one. Only Parent and Child count, because ThirdRule's # category adds none.
		assertEquals(text, 2, text.split("<analysisCategory ").length - 1);
		// A top-level category names the provider for its rule type instead of a parent category;
		// the doubled space before id is part of the expected text.
		assertTrue(text, text.contains("<analysisCategory provider=\"codereview.java.analysisProvider\"  id= \"" + parent + "\" label=\"Parent\""));
		assertTrue(text, text.contains("<analysisCategory category=\"" + parent + "\" id= \"" + child + "\" label=\"Child\""));
		assertTrue(text, text.contains("<analysisRule category=\"" + child + "\" class=\"com.ibm.rrd.dispatcher.JavaRuleDispatcher\" id=\"" + first
				+ "\" label=\"First\" quickfixAll=\"true\" help=\"com.ibm.rrd.core.h1\" severity=\"0\"><analysisParameter name=\"impl\" value=\"" + first + "\">"));
		assertTrue(text, text.contains("<analysisRule category=\"" + child + "\" class=\"com.ibm.rrd.dispatcher.JavaRuleDispatcher\" id=\"" + second
				+ "\" label=\"Second\" quickfixAll=\"true\" help=\"x.help\" severity=\"2\">"));
		assertTrue(text, text.contains("<analysisRule category=\"some.category\" class=\"com.ibm.rrd.dispatcher.XMLRuleDispatcher\" id=\"" + third + "\" label=\"Third\" severity=\"0\">"));
		// The quick-fix id is the rule class name plus .Java.quickfix, and the element names the
		// rule it applies to.
		assertTrue(text, text.contains("<extension point=\"com.ibm.rsaz.analysis.core.analysisRuleQuickFix\"><analysisRuleQuickFix class=\"" + Fix.class.getName()
				+ "\" id=\"" + first + ".Java.quickfix\">  <rule id=\"" + first + "\"/></analysisRuleQuickFix></extension>"));
		// The set id turns the space into a dot, My Set to My.Set. The set lists its category by
		// Child's nested id, followed by ThirdRule.
		assertTrue(text, text.contains("<analysisRuleSet id=\"My.Set\" label=\"My Set\"><analysisRuleSetCategory id=\"" + child
				+ "\"></analysisRuleSetCategory><analysisRuleSetRule id=\"" + third + "\"></analysisRuleSetRule></analysisRuleSet>"));
		// One instance is kept per rule class given, three here.
		assertEquals(3, parser.getRuleClassNameToInstanceMap().size());
	}
}
