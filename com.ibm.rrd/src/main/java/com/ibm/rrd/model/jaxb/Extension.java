/*
 * JAXB binding for an extension element, which holds an optional viewer and provider, lists of
 * quick fixes, categories, rules and rule sets, and id, point and name attributes. Plugin holds
 * these in a list, and ObjectFactory creates them during unmarshalling.
 */
package com.ibm.rrd.model.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With field access, each field is bound directly. propOrder fixes the order of the child elements
 * when marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "analysisViewer",
    "analysisRuleQuickFix",
    "analysisCategory",
    "analysisRule",
    "analysisRuleSet",
    "analysisProvider"
})
@XmlRootElement(name = "extension")
public class Extension {

    // The fields below carry no annotation, so under field access each one binds to a child
    // element named after the field.
    protected AnalysisViewer analysisViewer;
    protected List<AnalysisRuleQuickFix> analysisRuleQuickFix;
    protected List<AnalysisCategory> analysisCategory;
    protected List<AnalysisRule> analysisRule;
    protected List<AnalysisRuleSet> analysisRuleSet;
    protected AnalysisProvider analysisProvider;
    // These three fields bind to XML attributes rather than child elements.
    @XmlAttribute(name = "id")
    protected String id;
    @XmlAttribute(name = "point")
    protected String point;
    @XmlAttribute(name = "name")
    protected String name;

    public AnalysisViewer getAnalysisViewer() {
        return analysisViewer;
    }

    public void setAnalysisViewer(AnalysisViewer value) {
        this.analysisViewer = value;
    }

    // Each list getter creates its list on first call and returns it live. To add entries, callers
    // modify the returned list, since there is no setter.
    public List<AnalysisRuleQuickFix> getAnalysisRuleQuickFix() {
        if (analysisRuleQuickFix == null) {
            analysisRuleQuickFix = new ArrayList<AnalysisRuleQuickFix>();
        }
        return this.analysisRuleQuickFix;
    }

    public List<AnalysisCategory> getAnalysisCategory() {
        if (analysisCategory == null) {
            analysisCategory = new ArrayList<AnalysisCategory>();
        }
        return this.analysisCategory;
    }

    public List<AnalysisRule> getAnalysisRule() {
        if (analysisRule == null) {
            analysisRule = new ArrayList<AnalysisRule>();
        }
        return this.analysisRule;
    }

    public List<AnalysisRuleSet> getAnalysisRuleSet() {
        if (analysisRuleSet == null) {
            analysisRuleSet = new ArrayList<AnalysisRuleSet>();
        }
        return this.analysisRuleSet;
    }

    public AnalysisProvider getAnalysisProvider() {
        return analysisProvider;
    }

    public void setAnalysisProvider(AnalysisProvider value) {
        this.analysisProvider = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String value) {
        this.point = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

}
