/*
 * Builds the Liberty rules plug-in's rule list in its constructor by passing 49 rule classes to
 * addRule: 32 from the Java code review package and then 17 from the XML review package. It also
 * tracks the running instance in a static field that only start and stop write. Several classes in
 * the two packages share a simple name, such as DetectJMS or DetectSIP. Each such name therefore
 * stands for two distinct rules, and only the imported one can be written unqualified.
 */
package com.ibm.rrd.liberty.rules;

import com.ibm.rrd.RulePlugin;
import com.ibm.rrd.liberty.rules.impl.javacodereview.DetectAsyncAPI;
import com.ibm.rrd.liberty.rules.impl.javacodereview.DetectBlueprintBundle;
import com.ibm.rrd.liberty.rules.impl.javacodereview.DetectEJB21AndEarlier;
import com.ibm.rrd.liberty.rules.impl.javacodereview.DetectEJBRemoteDef;
import com.ibm.rrd.liberty.rules.impl.javacodereview.DetectGetRealPathMethodNull;
import com.ibm.rrd.liberty.rules.impl.javacodereview.DetectJACC;
import com.ibm.rrd.liberty.rules.impl.javacodereview.DetectJASPI;
import com.ibm.rrd.liberty.rules.impl.javacodereview.DetectJAXR;
import com.ibm.rrd.liberty.rules.impl.javacodereview.DetectJAXRPC;
import com.ibm.rrd.liberty.rules.impl.javacodereview.DetectJAXRS;
import com.ibm.rrd.liberty.rules.impl.javacodereview.DetectJAXRSCDI;
import com.ibm.rrd.liberty.rules.impl.javacodereview.DetectJAXRSNoCDI;
import com.ibm.rrd.liberty.rules.impl.javacodereview.DetectJAXWS;
import com.ibm.rrd.liberty.rules.impl.javacodereview.DetectJCA;
import com.ibm.rrd.liberty.rules.impl.javacodereview.DetectJMS;
import com.ibm.rrd.liberty.rules.impl.javacodereview.DetectJPA;
import com.ibm.rrd.liberty.rules.impl.javacodereview.DetectJPAIndexAmbiguous;
import com.ibm.rrd.liberty.rules.impl.javacodereview.DetectJWSDL;
import com.ibm.rrd.liberty.rules.impl.javacodereview.DetectJWSMetadata;
import com.ibm.rrd.liberty.rules.impl.javacodereview.DetectJavaApplicationDeployment;
import com.ibm.rrd.liberty.rules.impl.javacodereview.DetectJavaManagement;
import com.ibm.rrd.liberty.rules.impl.javacodereview.DetectJavaPortlet;
import com.ibm.rrd.liberty.rules.impl.javacodereview.DetectMessageDrivenBeans;
import com.ibm.rrd.liberty.rules.impl.javacodereview.DetectRemoteBundleRepositories;
import com.ibm.rrd.liberty.rules.impl.javacodereview.DetectRemoteServices;
import com.ibm.rrd.liberty.rules.impl.javacodereview.DetectSCA;
import com.ibm.rrd.liberty.rules.impl.javacodereview.DetectSIP;
import com.ibm.rrd.liberty.rules.impl.javacodereview.DetectSpring;
import com.ibm.rrd.liberty.rules.impl.javacodereview.DetectTimerServiceAPI;
import com.ibm.rrd.liberty.rules.impl.javacodereview.DetectTransactionPropagationEJBRemote;
import com.ibm.rrd.liberty.rules.impl.javacodereview.DetectWSNotification;
import com.ibm.rrd.liberty.rules.impl.javacodereview.HttpSessionInvalidateMethod;
import com.ibm.rrd.liberty.rules.impl.xmlreview.DetectAppClient;
import com.ibm.rrd.liberty.rules.impl.xmlreview.DetectEJBEntityBeans;
import com.ibm.rrd.liberty.rules.impl.xmlreview.DetectEJBTimerService;
import com.ibm.rrd.liberty.rules.impl.xmlreview.DetectJCAXML;
import com.ibm.rrd.liberty.rules.impl.xmlreview.DetectJavaPortletDescriptor;
import com.ibm.rrd.liberty.rules.impl.xmlreview.DetectStubClasses;
import com.ibm.rrd.liberty.rules.impl.xmlreview.DetectUnsupportedJSF;
import com.ibm.rrd.liberty.rules.impl.xmlreview.DetectWSNotificationWSDL;
import com.ibm.rrd.liberty.rules.impl.xmlreview.DetectXSLT;

import org.osgi.framework.BundleContext;

/**
 * Registers every Liberty migration rule of this plug-in and keeps the running instance so other
 * classes can reach it statically.
 */
public class Activator extends RulePlugin {

    /**
     * This value is the same as the package name and the bundle id that JavaRulesTest passes to
     * Runner.start.
     */
    public static final String PLUGIN_ID ="com.ibm.rrd.liberty.rules";
    /**
     * This static field is separate from the core Activator's own static instance, which is
     * reached through getDefault rather than getPlugin.
     */
    private static Activator plugin;
    
    /**
     * Rules are registered when the instance is built, before start is called. Java code review
     * rules come first, then XML review rules.
     */
    public Activator() {
        // Classes, not instances, are passed here. The shown DetectJAXRPC is an empty class whose
        // rule type, category, severity and detected packages all come from its annotations.
        addRule(DetectAsyncAPI.class);
		addRule(DetectBlueprintBundle.class);
		addRule(DetectEJB21AndEarlier.class);
		addRule(DetectEJBRemoteDef.class);
        // This rule comes from the javacodereview import even though its name lacks the Detect
        // prefix.
        addRule(HttpSessionInvalidateMethod.class);		
		addRule(DetectJACC.class);	
		addRule(DetectJASPI.class);
		addRule(DetectJavaApplicationDeployment.class);
		addRule(DetectJavaManagement.class);
		addRule(DetectJavaPortlet.class);
		addRule(DetectJAXR.class);
		addRule(DetectJAXRS.class);
		addRule(DetectJAXRSCDI.class);
		addRule(DetectJAXRSNoCDI.class);
		// This resolves to the imported javacodereview class, whose @DetectPackage pattern is
		// javax.xml.rpc*. The xmlreview class of the same simple name is a separate rule added
		// near the end.
		addRule(DetectJAXRPC.class);
		addRule(DetectJAXWS.class);
		addRule(DetectJCA.class);
		addRule(DetectJMS.class);
		addRule(DetectJPA.class);
		addRule(DetectJPAIndexAmbiguous.class);
		addRule(DetectJWSDL.class);
		addRule(DetectMessageDrivenBeans.class);
		addRule(DetectRemoteBundleRepositories.class);
		addRule(DetectRemoteServices.class);
		addRule(DetectSCA.class);
		addRule(DetectSIP.class);
		addRule(DetectSpring.class);
		addRule(DetectTimerServiceAPI.class);
	    // The xmlreview class with this simple name is registered separately below, so both
	    // classes end up in the list.
	    addRule(DetectTransactionPropagationEJBRemote.class);	
		addRule(DetectJWSMetadata.class);
		addRule(DetectWSNotification.class);	
		addRule(DetectGetRealPathMethodNull.class);
					
		// These XML review rules share simple names with the Java code review rules imported
		// above, so they are written with full package names. Importing them too would make the
		// names clash.
		addRule(com.ibm.rrd.liberty.rules.impl.xmlreview.DetectBlueprintBundle.class);		 
		addRule(com.ibm.rrd.liberty.rules.impl.xmlreview.DetectEJB21AndEarlier.class);		
		addRule(com.ibm.rrd.liberty.rules.impl.xmlreview.DetectEJBRemoteDef.class);		
		// DetectEJBTimerService is an XML review rule and differs in name from the Java rule
		// DetectTimerServiceAPI above, so both can be imported.
		addRule(DetectEJBTimerService.class);
		addRule(DetectEJBEntityBeans.class);
		addRule(DetectJavaPortletDescriptor.class);
		addRule(DetectJCAXML.class);
		// The full name is required here because the unqualified DetectJMS already means the
		// imported javacodereview class registered earlier.
		addRule(com.ibm.rrd.liberty.rules.impl.xmlreview.DetectJMS.class);
		addRule(com.ibm.rrd.liberty.rules.impl.xmlreview.DetectMessageDrivenBeans.class);
		addRule(com.ibm.rrd.liberty.rules.impl.xmlreview.DetectSIP.class);
		addRule(DetectStubClasses.class);
	    addRule(com.ibm.rrd.liberty.rules.impl.xmlreview.DetectTransactionPropagationEJBRemote.class);	
		addRule(DetectUnsupportedJSF.class);
		addRule(com.ibm.rrd.liberty.rules.impl.xmlreview.DetectJAXRPC.class);
		addRule(DetectAppClient.class);
		addRule(DetectXSLT.class);
		// New rules get their own addRule call. They must be fully qualified if their simple name
		// is already imported from the other package.
		addRule(DetectWSNotificationWSDL.class);

    }
	
    public void start(BundleContext context) throws Exception {
        // Set before super.start so that getPlugin already returns this instance while the
        // superclass is starting.
        plugin = this;
        super.start(context);
    }

    public void stop(BundleContext context) throws Exception {
        // Cleared first, so getPlugin returns null from the moment stopping begins.
        plugin = null;
        super.stop(context);
    }

    /**
     * Returns null before start has run and again after stop.
     */
    public static Activator getPlugin() {
        // This returns whatever start or stop last wrote to the static field.
        return plugin;
    }
	
}
