package com.ibm.rrd.model.annotations;

import com.ibm.rrd.dispatcher.FileRuleDispatcher;
import com.ibm.rrd.dispatcher.JSPRuleDispatcher;
import com.ibm.rrd.dispatcher.JavaRuleDispatcher;
import com.ibm.rrd.dispatcher.TLDRuleDispatcher;
import com.ibm.rrd.dispatcher.XMLRuleDispatcher;
import com.ibm.rrd.dispatcher.XSLRuleDispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Defines an annotation {@code Rule} that can be applied to
 * {@link com.ibm.rrd.model.Rule} classes.
 * 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Rule {
    /**
     * Defines the possible severity of the {@link Rule}
     * 
     */
    public enum Severity {
        /**
         * The fix for this {@link com.ibm.rrd.model.Rule} is recommended
         */
        Recommendation(0),
        /**
         * The fix for this {@link com.ibm.rrd.model.Rule} is required
         */
        Warning(1),
        /**
         * The fix for this {@link com.ibm.rrd.model.Rule} is very important
         */
        Severe(2);

        /**
         * These are fixed weights that rise with importance: Recommendation 0, Warning 1, Severe
         * 2.
         */
        private final int severity;

        private Severity(int severity) {
            this.severity = severity;
        }

        /**
         * Returns the explicit weight rather than ordinal(), so reordering the constants leaves
         * these numbers unchanged.
         */
        public int getSeverity() {
            return this.severity;
        }
    }

    /**
     * Defines the possible type of the {@link Rule}
     * 
     */
    public enum Type {
        /**
         * The {@link Rule} searches java files
         */
        Java("codereview.java.analysisProvider", JavaRuleDispatcher.class.getName()),
        /**
         * The {@link Rule} searches XML files
         */
        XML("com.ibm.rsar.analysis.xml.core.provider", XMLRuleDispatcher.class.getName()),
        /**
         * The {@link Rule} searches XSL files
         */
        XSL("com.ibm.rsar.analysis.xml.core.provider", XSLRuleDispatcher.class.getName()),
        /**
         * The {@link Rule} searches JSPs files
         */
        JSP("jsp.weblogic.migration.analysisProvider", JSPRuleDispatcher.class.getName()),
        /**
         * The {@link Rule} searches TLD files
         */
        TLD("com.ibm.rsar.analysis.xml.core.provider", TLDRuleDispatcher.class.getName()),
        /**
         * The {@link Rule} searches files of all types
         */
        FILE("com.ibm.ws.appconversion.file.FileAnalysisProvider", FileRuleDispatcher.class.getName()),
        /**
         * The {@link Rule} is a custom rule that must be run manually
         */
        CUSTOM("", "");

        /**
         * XML, XSL and TLD share one provider string, so the provider alone cannot tell those
         * three types apart.
         */
        private final String provider;
        /**
         * Holds a fully qualified class name taken from getName(), so renaming a dispatcher class
         * keeps this value in step.
         */
        private final String defaultDispatcher;

        /**
         * CUSTOM passes empty strings for both, so it names neither a provider nor a dispatcher
         * class.
         */
        private Type(String provider, String defaultDispatcher) {
            this.provider = provider;
            this.defaultDispatcher = defaultDispatcher;
        }

        /**
         * The provider associated with this Type
         * 
         * @return The provider associated with this Type
         */
        public String getProvider() {
            return this.provider;
        }

        /**
         * The default RuleDispatcher associated with this Type
         * 
         * @return The default RuleDispatcher associated with this Type
         */
        public String getDefaultDispatcher() {
            // This is a name rather than a Class, so it must be loaded before use. For CUSTOM
            // there is nothing to load.
            return this.defaultDispatcher;
        }
    }

    /**
     * Returns the type of the rule, a Rule may be one of the following:<br>
     * <ul>
     * <li>{@link Type#Java} - search java files</li>
     * <li>{@link Type#XML} - search XML files</li>
     * <li>{@link Type#XSL} - search XSL files</li>
     * <li>{@link Type#JSP} - search JSP files</li>
     * <li>{@link Type#TLD} - search TLD files</li>
     * <li>{@link Type#FILE} - searches files of all types</li>
     * <li>{@link Type#CUSTOM} - a custom rule that must be run manually</li>
     * </ul>
     * 
     * @return The type of the Rule
     */
    Type type();

    /**
     * Returns the category of the rule, useful to organize rules
     * 
     * @return The category of the rule, useful to organize rules
     */
    String category();

    /**
     * Returns true if this is a template {@link Rule} which means the labels in
     * the {@link Rule} annotation must be overridden when the {@link Rule} is
     * applied.<br>
     * 
     * @return True if this is a template {@link Rule}, false otherwise
     */
    boolean isTemplate() default false;

    /**
     * Returns a valid name of this {@link Rule}
     * 
     * @return A valid name of this {@link Rule}
     */
    String name();

    /**
     * Returns the associated help ID for this {@link Rule}
     * 
     * @return The associated help ID for this {@link Rule}
     */
    String helpID() default "";

    /**
     * Returns the severity of this {@link Rule}
     * 
     * @return The severity of this {@link Rule}
     * 
     * @see Severity
     */
    Severity severity() default Severity.Recommendation;
}
