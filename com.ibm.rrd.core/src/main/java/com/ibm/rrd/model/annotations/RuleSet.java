/*
 * Describes a named group of rules, kept as rule class names and category names, with an ID that
 * defaults to a form of the name built by getValidID. The ID and both lists are made lazily on
 * first access, and the getters return the live lists, so the add methods and callers share the
 * same storage.
 */
package com.ibm.rrd.model.annotations;

import java.util.ArrayList;
import java.util.List;

public class RuleSet {
    String ruleSetID = null;
    String ruleSetName;
    List<String> ruleSetRules = null;
    List<String> ruleSetCategories = null;

    public RuleSet(String ruleSetName) {
        this.ruleSetName = ruleSetName;
    }

    public RuleSet(String ruleSetName, String ruleSetID) {
        this.ruleSetName = ruleSetName;
        this.ruleSetID = ruleSetID;
    }

    public String getRuleSetID() {
        // The ID is cached after the first call; setting it back to null makes the next call
        // rebuild it from the name.
        if (ruleSetID == null) {
            ruleSetID = getValidID(ruleSetName);
        }
        return ruleSetID;
    }

    public void setRuleSetID(String ruleSetID) {
        this.ruleSetID = ruleSetID;
    }

    public String getLabel() {
        return ruleSetName;
    }

    public List<String> getRuleSetCategories() {
        if (ruleSetCategories == null) {
            ruleSetCategories = new ArrayList<String>();
        }

        return ruleSetCategories;
    }

    public void addRuleSetCategory(String ruleSetEntry) {
        getRuleSetCategories().add(ruleSetEntry);
    }

    public List<String> getRuleSetRules() {
        if (ruleSetRules == null) {
            ruleSetRules = new ArrayList<String>();
        }

        return ruleSetRules;
    }

    /**
     * Stores the binary class name from getName, so nested classes appear with a '$' separator.
     */
    public void addRuleSetRules(Class<?> ruleSetEntry) {
        getRuleSetRules().add(ruleSetEntry.getName());
    }

    /**
     * Keeps the length, since each character maps to exactly one. For example, "My Rules-1"
     * becomes "My.Rules_1": the space turns into '.' and '-' into '_'.
     */
    public static String getValidID(String idString) {

        // Replace whitespace with '.' and other chars that are not letters, digits or '.' with '_'.
        char[] ruleSetIDChars = idString.toCharArray();
        for (int i = 0; i < ruleSetIDChars.length; i++) {
            char curChar = ruleSetIDChars[i];
            if (!(Character.isDigit(curChar) || Character.isLetter(curChar) || curChar == '.')) {
                if (Character.isWhitespace(curChar)) {
                    ruleSetIDChars[i] = '.';
                } else {
                    ruleSetIDChars[i] = '_';
                }
            }
        }
        return new String(ruleSetIDChars);
    }
}
