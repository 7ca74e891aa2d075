/*
 * JAXB binding for an analysisRuleSet element, which holds a list of category entries, a single
 * rule entry, and id and label attributes.
 */
package com.ibm.rrd.model.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access makes JAXB read and write the fields directly. propOrder fixes the element order:
 * categories first, then the rule.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "analysisRuleSetCategory",
    "analysisRuleSetRule"
})
@XmlRootElement(name = "analysisRuleSet")
public class AnalysisRuleSet {

    @XmlElement(required = true)
    protected List<AnalysisRuleSetCategory> analysisRuleSetCategory;
    @XmlElement(required = true)
    protected AnalysisRuleSetRule analysisRuleSetRule;
    @XmlAttribute(name = "id")
    protected String id;
    @XmlAttribute(name = "label")
    protected String label;

    // The list is created on first use and returned live, with no setter. Callers and JAXB add
    // entries through this reference.
    public List<AnalysisRuleSetCategory> getAnalysisRuleSetCategory() {
        if (analysisRuleSetCategory == null) {
            analysisRuleSetCategory = new ArrayList<AnalysisRuleSetCategory>();
        }
        return this.analysisRuleSetCategory;
    }

    public AnalysisRuleSetRule getAnalysisRuleSetRule() {
        return analysisRuleSetRule;
    }

    public void setAnalysisRuleSetRule(AnalysisRuleSetRule value) {
        this.analysisRuleSetRule = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String value) {
        this.label = value;
    }

}
