/*
 * JAXB object factory that creates an empty instance of each binding class in this package, such
 * as Plugin and Extension, so the JAXB context can build objects while unmarshalling.
 */
package com.ibm.rrd.model.jaxb;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public Extension createExtension() {
        return new Extension();
    }

    public AnalysisViewer createAnalysisViewer() {
        return new AnalysisViewer();
    }

    public AnalysisRuleQuickFix createAnalysisRuleQuickFix() {
        return new AnalysisRuleQuickFix();
    }

    public AnalysisCategory createAnalysisCategory() {
        return new AnalysisCategory();
    }

    public AnalysisRule createAnalysisRule() {
        return new AnalysisRule();
    }

    public Quickfix createQuickfix() {
        return new Quickfix();
    }

    public AnalysisParameter createAnalysisParameter() {
        return new AnalysisParameter();
    }

    public AnalysisRuleSet createAnalysisRuleSet() {
        return new AnalysisRuleSet();
    }

    public AnalysisRuleSetCategory createAnalysisRuleSetCategory() {
        return new AnalysisRuleSetCategory();
    }

    public AnalysisRuleSetRule createAnalysisRuleSetRule() {
        return new AnalysisRuleSetRule();
    }

    public AnalysisProvider createAnalysisProvider() {
        return new AnalysisProvider();
    }

    public Plugin createPlugin() {
        return new Plugin();
    }

}
