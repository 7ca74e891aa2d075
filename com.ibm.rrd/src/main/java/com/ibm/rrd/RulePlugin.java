/*
 * Collects rule classes and rule sets registered through addRule and addRuleSet. On bundle start
 * it turns them into generated plugin XML and adds that XML to the Eclipse extension registry as a
 * contribution of this bundle. Registration must happen before start runs, because start reads the
 * lists only once. If no rule class was added, nothing is contributed, even when rule sets exist.
 * After the contribution, the parser's map from rule class name to rule instance is handed to the
 * core Activator.
 */
package com.ibm.rrd;

import com.ibm.rrd.internal.RuleParser;
import com.ibm.rrd.model.annotations.RuleSet;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import org.eclipse.core.internal.registry.ExtensionRegistry;
import org.eclipse.core.runtime.ContributorFactoryOSGi;
import org.eclipse.core.runtime.IContributor;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class RulePlugin extends AbstractUIPlugin {
	
	public static final boolean ENABLE_RAPID_REGISTATION = true;
	
	/**
	 * Created on the first addRule call and null until then; start treats null the same as an
	 * empty list.
	 */
	private List<Class<?>> ruleClasses = null;
	/**
	 * May stay null; RuleParser copies it and treats null as having no rule sets.
	 */
	private List<RuleSet> ruleSetCollection = null;
	
	public void addRule( Class<?> rule ) {
		if ( ruleClasses == null ) {
			ruleClasses = new ArrayList<Class<?>>();
		}
		ruleClasses.add( rule );
	}
	
	public void addRuleSet(RuleSet ruleSet) {
		if ( ruleSetCollection == null ) {
			ruleSetCollection = new ArrayList<RuleSet>();
		}
		ruleSetCollection.add( ruleSet );

	}
	
	public void start( BundleContext context ) throws Exception {
		super.start( context );
		if ( ruleClasses != null && !ruleClasses.isEmpty() ) {			
			// The parser instantiates every class in its constructor; process must run before
			// getPluginText so that categories and provider groups exist when the XML is built.
			RuleParser ruleParser = new RuleParser( ruleSetCollection, ruleClasses, this );
			ruleParser.process();

			String pluginText = ruleParser.getPluginText();
            
            IExtensionRegistry registry = Platform.getExtensionRegistry();            
            
            // The registry's temporary user token is the key addContribution accepts for a
            // non-persisted contribution; the cast requires the platform registry to be that
            // ExtensionRegistry class.
            Object key = ((ExtensionRegistry) registry).getTemporaryUserToken();
            IContributor contributor = ContributorFactoryOSGi.createContributor( context.getBundle() );
            ByteArrayInputStream is = new ByteArrayInputStream(pluginText.getBytes());
            try
            {
	            ResourceBundle rb = null;
	    		try
				{
	    			String bundleName = getBundleName( context );
	    			// If the localization bundle cannot be loaded, the error is logged and rb
	    			// stays null, so the contribution is still added, only without translations.
	    			rb = ResourceBundle.getBundle( bundleName, Locale.getDefault(), this.getClass().getClassLoader() );
				}
				catch( Exception e )
				{
					getLog().log(new Status(IStatus.ERROR, "com.ibm.rrd", MessageFormat.format( Messages.RRD_RESOURCE_NOT_LOADED, context.getBundle().getSymbolicName() ) ) );
				}
	            
	            // persist=false keeps the contribution for this session only; the contribution
	            // name is the bundle's symbolic name plus "-RRD".
	            registry.addContribution(
	                    is,
	                    contributor,
	                    false,
	                    context.getBundle().getSymbolicName()+"-RRD",
	                    rb,
	                    key);
            }
            finally
            {
            	try
				{
					is.close();
				}
				catch( IOException e )
				{
					e.printStackTrace();
				}
            }
            
            com.ibm.rrd.core.Activator.getDefault().setRuleClassNameToInstance(ruleParser.getRuleClassNameToInstanceMap());
		}
	}
	
	
	protected String getBundleName( BundleContext context )
	{
		// Reads the manifest's Bundle-Localization header and falls back to the OSGi default base
		// name "OSGI-INF/l10n/bundle".
		String bundleName = context.getBundle().getHeaders().get("Bundle-Localization");
		if(bundleName == null)
			bundleName = "OSGI-INF/l10n/bundle";
		return bundleName;
	}
	
}
