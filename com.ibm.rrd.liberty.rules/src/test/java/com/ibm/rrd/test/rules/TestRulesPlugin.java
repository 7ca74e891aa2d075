package com.ibm.rrd.test.rules;

import com.ibm.rrd.RulePlugin;

/**
 * A rule author's plug-in of the tests' own: rules for the annotations no Liberty rule uses.
 */
public class TestRulesPlugin extends RulePlugin {

	public TestRulesPlugin() {
		for (Class<?> rules : new Class<?>[] { JavaRules.class, XmlRules.class, JspAndFileRules.class }) {
			for (Class<?> rule : rules.getClasses()) {
				addRule(rule);
			}
		}
	}
}
