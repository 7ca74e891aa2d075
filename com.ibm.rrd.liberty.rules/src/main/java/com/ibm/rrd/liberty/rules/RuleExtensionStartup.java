package com.ibm.rrd.liberty.rules;

import org.eclipse.ui.IStartup;

/**
 *
 * RuleExtensionStartup is an early startup point that loads the rules plug-in.
 *
 */
public class RuleExtensionStartup implements IStartup {
	
	public void earlyStartup() {
		// The returned value is discarded; the call exists only to touch Activator.
		Activator.getPlugin();
	}

}
