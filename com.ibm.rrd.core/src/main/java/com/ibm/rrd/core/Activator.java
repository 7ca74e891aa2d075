package com.ibm.rrd.core;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * Activator of the rule framework bundle. It keeps the running instance and the rule instances
 * of every started rule plug-in, by rule class name, for the dispatchers to look up.
 */
public class Activator extends Plugin {

    public static final String PLUGIN_ID = "com.ibm.rrd.core";
    private static Activator plugin;

    private final Map<String, Object> ruleClassNameToInstance = new HashMap<String, Object>();

    public void start(BundleContext context) throws Exception {
        plugin = this;
        super.start(context);
    }

    public void stop(BundleContext context) throws Exception {
        plugin = null;
        super.stop(context);
    }

    /**
     * Returns null before start has run and again after stop.
     */
    public static Activator getDefault() {
        return plugin;
    }

    /**
     * Each rule plug-in adds its rules on start, so the rules of all started plug-ins stay
     * reachable.
     */
    public void setRuleClassNameToInstance(Map<String, Object> ruleClassNameToInstance) {
        this.ruleClassNameToInstance.putAll(ruleClassNameToInstance);
    }

    public Map<String, Object> getRuleClassNameToInstance() {
        return ruleClassNameToInstance;
    }
}
