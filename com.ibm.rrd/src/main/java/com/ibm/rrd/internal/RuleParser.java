/*
 * Turns annotated rule classes into extension XML for the code analysis framework. The constructor
 * instantiates each rule class. process then splits each rule's @Rule category path into Category
 * nodes, kept per rule type in an ID map and a parent-to-children tree, and groups rules by their
 * type's provider. getPluginText flattens those trees depth first and emits category, rule, quick
 * fix and rule set extensions inside one plugin element. process must run before the first
 * getPluginText call, because both the text and the flat category list are built once and cached.
 */
package com.ibm.rrd.internal;

import com.ibm.rrd.Messages;
import com.ibm.rrd.model.Category;
import com.ibm.rrd.model.annotations.QuickFix;
import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.RuleSet;
import com.ibm.rsaz.analysis.core.logging.Log;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.Plugin;

public class RuleParser {
	   
	/**
	 * Rule instances in class-list order, created through getRules; classes whose instantiation
	 * failed are absent.
	 */
	private List<Object> rules;
	/**
	 * Maps each rule type to a map from category ID to Category, so rules sharing a path prefix
	 * reuse the same nodes instead of creating duplicates.
	 */
	private final Map<Rule.Type, Map<String, Category>> iRuleTypeToCategoryIdToCategoryMap = new HashMap<Rule.Type, Map<String, Category>>();
	/**
	 * Maps each rule type to each category's child list. Roots get an entry when they are created
	 * and inner nodes when their first child is added, so a non-root leaf has no key.
	 */
	private final Map<Rule.Type, Map<Category, List<Category>>> iRuleTypeToCategoryTree = new HashMap<Rule.Type, Map<Category, List<Category>>>();
	/**
	 * Maps a rule to the Category of its final path segment; this is set only when that segment is
	 * not '#'-prefixed.
	 */
	private final Map<Object, Category> iRuleToCategoryMap = new HashMap<Object, Category>();
	/**
	 * Maps a provider name to its rules in process order; each provider becomes one analysisRule
	 * extension.
	 */
	private final Map<String, List<Object>> iRuleProviderToRuleObjects = new HashMap<String, List<Object>>();
	
	/**
	 * Filled on first use by getFlatCategories and never rebuilt afterwards.
	 */
	private List<Category> iFlatCategories;
	private final List<String> ruleIds;
	/**
	 * Maps class name to rule instance; filled in initializeRules and again while rule XML is
	 * written, then handed to the core Activator by RulePlugin.
	 */
	private final Map<String, Object> iRuleNameToRuleInstance;
	private String pluginXML;
	private final Plugin invokingPlugin;
	private final List<RuleSet> ruleSetCollection;
	
	
	/**
	 * Copies the rule set list so later changes to the caller's list do not reach the output, and
	 * turns null into an empty list. ruleClasses is iterated directly and must be non-null.
	 */
	public RuleParser( List<RuleSet> ruleSetCollection, List<Class<?>> ruleClasses, Plugin plugin ) {
		
		this.ruleSetCollection = new ArrayList<RuleSet>();
		if (ruleSetCollection != null) {
			this.ruleSetCollection.addAll(ruleSetCollection);
		}
		
		this.ruleIds = new ArrayList<String>();
		this.iRuleNameToRuleInstance = new HashMap<String, Object>();
		this.invokingPlugin = plugin;
		initializeRules(ruleClasses);
	}
	
	public void process() {
        
		for (Object rule: getRules()) {
			buildCategoryStructure( rule );
			buildRuleStructure( rule );
		}
	}
	
	private void buildRuleStructure( Object rule ) {
		Rule notation = rule.getClass().getAnnotation( Rule.class );
		String provider = notation.type().getProvider();
		List<Object> ruleList = null;
		// The first rule of a provider creates that provider's list; later rules append to it.
		if ( !iRuleProviderToRuleObjects.containsKey( provider ) ) {
			ruleList = new ArrayList<Object>();
			ruleList.add(rule);
			iRuleProviderToRuleObjects.put(provider, ruleList);
		} else {
			iRuleProviderToRuleObjects.get(provider).add(rule);
		}
	}

	/**
	 * Builds a depth-first pre-order list: each category is added, then its whole subtree, before
	 * its next sibling. For example, the children [B, C] with B→[D] yield B, D, C.
	 */
	private List<Category> getChildCategories(Map<Category, List<Category>> pCategoryTree, List<Category> parentList) {
		List<Category> categories = new ArrayList<Category>();
		if (parentList == null) {
			return categories;
		}
		List<Category> childCategories = null;
		Iterator<Category> itr = parentList.iterator();
		while (itr.hasNext()) {
			Category parent = itr.next();
			categories.add(parent);
			childCategories = pCategoryTree.get(parent);
			if (childCategories != null) {
				categories.addAll(getChildCategories(pCategoryTree, childCategories));
			}
		}
		return categories;
	}
	
	/**
	 * Only roots, whose parent is null, start a walk, so each category appears once beneath its
	 * root; the order of roots follows HashMap iteration.
	 */
	private List<Category> buildFlatCategoryList(Map<Category, List<Category>> pCategoryTree) {
		Category currentCategory = null;
		List<Category> flatList = new ArrayList<Category>();
		Iterator<Category> rootIterator = pCategoryTree.keySet().iterator();
		while (rootIterator.hasNext()) {
			currentCategory = rootIterator.next();
			if (currentCategory.getParent() == null) {
				flatList.add(currentCategory);
				flatList.addAll(getChildCategories(pCategoryTree, pCategoryTree.get(currentCategory)));
			}
		}
		return flatList;
	}
	
	/**
	 * Concatenates the flat lists of all rule types in HashMap iteration order.
	 */
	private List<Category> getFlatCategories() {
		if (iFlatCategories == null) {
			iFlatCategories = new ArrayList<Category>();
			Iterator<Rule.Type> categoryTreeIterator = iRuleTypeToCategoryTree.keySet().iterator();
			while (categoryTreeIterator.hasNext()) {
				iFlatCategories.addAll(buildFlatCategoryList(iRuleTypeToCategoryTree.get(categoryTreeIterator.next())));
			}
		}
		return iFlatCategories;
	}
	
	/**
	 * Each Category renders itself through getXML; parents come before their children in the
	 * output.
	 */
	private String getCategoryExtensionXML() {
		List<Category> flatCategories = getFlatCategories();
		Category currentCategory = null;
		Iterator<Category> categoryIterator = flatCategories.iterator();
		StringBuffer pluginTextBuffer = new StringBuffer();
		
		pluginTextBuffer.append("<extension name=\"Categories\" point=\"com.ibm.rsaz.analysis.core.analysisCategory\">");
		while (categoryIterator.hasNext()) {
			currentCategory = categoryIterator.next();
			
			pluginTextBuffer.append(currentCategory.getXML());			
		}	
		pluginTextBuffer.append("</extension>");
		return pluginTextBuffer.toString();		
	}

	/**
	 * Writes one extension per provider, whose name uses the type of that provider's first rule.
	 * Each rule is also recorded in ruleIds and in the instance map as a side effect.
	 */
	private String getRuleExtensionXML() {
		StringBuffer pluginTextBuffer = new StringBuffer();
        Iterator<String> ruleProviderIterator = iRuleProviderToRuleObjects.keySet().iterator();
        String providerName = null;
        String type = null;
        String category = null;
        while (ruleProviderIterator.hasNext()) {
            providerName = ruleProviderIterator.next();
            type = iRuleProviderToRuleObjects.get(providerName).get(0).getClass().getAnnotation(Rule.class).type().toString();
            pluginTextBuffer.append("<extension id=\"" + providerName + "\" "
                            + "name=\"Rules for " + type + " Code Review\" point=\"com.ibm.rsaz.analysis.core.analysisRule\">");
            for (Object rule :  iRuleProviderToRuleObjects.get(providerName)) {            	
            	Rule notation = rule.getClass().getAnnotation( Rule.class );
            	QuickFix quickFix = rule.getClass().getAnnotation( QuickFix.class );
            	category = notation.category();            	            
            	// Keeps the text after the last '/' or '\'. For "Java/Naming" the larger index is
            	// 4, so the result is "Naming"; with no separator the maximum is -1 and the whole
            	// trimmed string is kept.
            	category = category.substring(Math.max(category.lastIndexOf('/'), category.lastIndexOf('\\')) + 1).trim();
            	// A '#' prefix on the last segment names a category ID directly, e.g. "#x" or "A/#x"
            	// yields category "x"; other paths need the mapping made in buildCategoryStructure.
            	if (category.startsWith("#")) {
            		pluginTextBuffer.append("<analysisRule category=\"" + Category.escapeXML(category.substring(1)) + "\"");
            	} else {
            		// For other paths, the Category mapped in buildCategoryStructure supplies the
            		// ID.
            		pluginTextBuffer.append("<analysisRule category=\"" + Category.escapeXML(iRuleToCategoryMap.get(rule).getID()) + "\"");
            	}
            	// The class attribute is the type's default dispatcher, while the impl parameter
            	// below names the rule class itself.
            	pluginTextBuffer.append(" class=\"" + notation.type().getDefaultDispatcher() + "\"");
            	pluginTextBuffer.append(" id=\"" + rule.getClass().getName() + "\"");
            	pluginTextBuffer.append(" label=\"" + Category.escapeXML(notation.name()) + "\"");
            	if (quickFix != null) {
            		pluginTextBuffer.append(" quickfixAll=\"" + quickFix.fixAll() + "\"");
            	}
            	String helpID = notation.helpID();
            	if (!helpID.isEmpty()) {
            		// A help ID containing a dot is used as is; a bare ID is qualified with the
            		// invoking bundle's symbolic name, so "tip" in bundle "a.b" becomes "a.b.tip".
            		if (helpID.contains(".")) {
            			pluginTextBuffer.append(" help=\"" + helpID + "\"");
            		} else {
	            		pluginTextBuffer.append(
	            				" help=\"" + invokingPlugin.getBundle().getSymbolicName() +
	            				"." + helpID + "\"");
            		}
            	}
            	pluginTextBuffer.append(" severity=\"" + notation.severity().getSeverity() + "\">");
            	pluginTextBuffer.append("<analysisParameter name=\"impl\" value=\"" + rule.getClass().getName() + "\">");
            	pluginTextBuffer.append("</analysisParameter>");
            	pluginTextBuffer.append("</analysisRule>");
            	// ruleIds is filled only here, so it stays empty until getPluginText has run.
            	ruleIds.add(rule.getClass().getName());
            	iRuleNameToRuleInstance.put( rule.getClass().getName(), rule );
            }
            
            pluginTextBuffer.append("</extension>");
        }		
        return pluginTextBuffer.toString();
	}

	private String getQuickFixExtensionXML() {
		StringBuffer pluginTextBuffer = new StringBuffer();
		QuickFix quickFix;		
        for (Object rule: getRules()) {
        	quickFix = rule.getClass().getAnnotation(QuickFix.class);
        	if ( quickFix != null ) {
                String dispatcher;
                // Object.class as the value means no dispatcher class; such entries are skipped,
                // and a warning is logged only when the id is also empty.
                if (quickFix.id().isEmpty()) {
                	if (quickFix.value().equals(Object.class)) {
						Log.warning(MessageFormat.format(Messages.INVALID_QUICKFIX, rule.getClass().getName()));
                   	    dispatcher = null;
                	} else {
                        dispatcher = quickFix.value().getName();
                	}
                } else {
                	if (quickFix.value().equals(Object.class)) {
                		dispatcher = null;
                	} else {
                		dispatcher = quickFix.value().getName();
                	}
                }
                if (dispatcher != null) {
                	String type = rule.getClass().getAnnotation( Rule.class).type().toString(); 
                	// The default ID is the class name, the rule type and ".quickfix", for example
                	// "<class>.<type>.quickfix".
                	String id = (quickFix.id().isEmpty()) ? rule.getClass().getName() + "." + type + ".quickfix" : quickFix.id();
	            	// An empty buffer means no entry has been written yet, so the opening tag is
	            	// added exactly once, before the first entry.
	            	if (pluginTextBuffer.length() == 0) {
	            		pluginTextBuffer.append("<extension point=\"com.ibm.rsaz.analysis.core.analysisRuleQuickFix\">");
	            	}
	            	pluginTextBuffer.append("<analysisRuleQuickFix");
	    			pluginTextBuffer.append(" class=\"" + dispatcher + "\"");
	                pluginTextBuffer.append(" id=\"" + id + "\">");
	                pluginTextBuffer.append("  <rule id=\"" + rule.getClass().getName() + "\"/>");
	                pluginTextBuffer.append("</analysisRuleQuickFix>");
                }
    		    
        	}
        }
        if (pluginTextBuffer.length() > 0) {
        	pluginTextBuffer.append("</extension>");
        }
        return pluginTextBuffer.toString();
	}
	
	/**
	 * Writes one extension per rule set. Category paths expand to every matching category ID,
	 * while rule IDs are written unescaped as given.
	 */
	private String getRuleSetExtensionXML() {
		StringBuffer pluginTextBuffer = new StringBuffer();
		for (RuleSet ruleSet : ruleSetCollection) {
			pluginTextBuffer.append("<extension point=\"com.ibm.rsaz.analysis.core.analysisRuleSet\">");
			pluginTextBuffer.append("<analysisRuleSet id=\"" + ruleSet.getRuleSetID() + "\"" + " label=\"" + Category.escapeXML(ruleSet.getLabel()) + "\">");
			for (String categoryPath : ruleSet.getRuleSetCategories()) {
				// A path may match categories of several rule types and then yields one element
				// per match; a path that matches nothing adds nothing.
				List<String> path = getCategoryIDForPath(categoryPath);
				for (String s : path) {
				pluginTextBuffer.append("<analysisRuleSetCategory id=\"" + Category.escapeXML(s) + "\">");
				pluginTextBuffer.append("</analysisRuleSetCategory>");
				}
			}
			for ( String ruleID : ruleSet.getRuleSetRules()) {
				pluginTextBuffer.append("<analysisRuleSetRule id=\"" + ruleID + "\">");
				pluginTextBuffer.append("</analysisRuleSetRule>");
			}
			
			pluginTextBuffer.append("</analysisRuleSet>");
			pluginTextBuffer.append("</extension>");
		}
		return pluginTextBuffer.toString();		
	}
	
	/**
	 * Matches the path against each category by walking from that category up through its parents
	 * while their names equal the path segments read from the end. A match needs all segments
	 * consumed exactly as the root is passed: "A/B" matches B under root A but not B under X/A,
	 * because there the walk stops at X.
	 */
	private List<String> getCategoryIDForPath(String categoryPath) {
		String[] categoryTree;
		if (categoryPath.contains("\\")) {
			// A backslash takes precedence as separator when present; spaces around separators are
			// dropped by the pattern.
			categoryTree = categoryPath.split("\\s*\\\\\\s*");
		} else {
			categoryTree = categoryPath.split("\\s*/\\s*");
		}
		int iter;
		Category categorySegment;
		List<String> categoryID = new ArrayList<String>();
		for (Category category : getFlatCategories()) {			
			categorySegment = category;
			iter = categoryTree.length;			
			while (iter > 0 && categorySegment.getName().equals(categoryTree[iter - 1])) {
				iter--;
				categorySegment = categorySegment.getParent();
				if (categorySegment == null) {
					break;
				}
			}
			if (iter == 0 && categorySegment == null) {
				categoryID.add(category.getID());
			}
		}
		return categoryID;
	}
	
	private String getHelpExtensionXML() {
		StringBuffer pluginTextBuffer = new StringBuffer();
		pluginTextBuffer.append("<extension point=\"org.eclipse.help.contexts\">");
		pluginTextBuffer.append("<contexts file=\"help.xml\"> </contexts>");
		pluginTextBuffer.append("</extension>");
		return pluginTextBuffer.toString();
	}
	
	/**
	 * Output order is categories, rules, quick fixes, then rule sets; the result is cached, so
	 * rules processed later are not reflected.
	 */
	public String getPluginText() {
		if ( pluginXML == null ) {
			StringBuffer pluginTextBuffer = new StringBuffer();
			pluginTextBuffer.append( "<plugin>" );
			pluginTextBuffer.append( getCategoryExtensionXML() );
			pluginTextBuffer.append( getRuleExtensionXML() );
			pluginTextBuffer.append( getQuickFixExtensionXML() );
			pluginTextBuffer.append( getRuleSetExtensionXML() );
			pluginTextBuffer.append( "</plugin>" );
			pluginXML = pluginTextBuffer.toString();
		}
		return pluginXML;
	}
	
	/**
	 * Uses the no-arg constructor; any exception is logged and only that class is skipped.
	 */
	private void initializeRules( List<Class<?>> ruleClasses ) {
		Object obj = null;
		for ( Class<?> rule : ruleClasses ) {
			try {
				obj = rule.newInstance();
				getRules().add( obj );
				iRuleNameToRuleInstance.put( obj.getClass().getName(), obj );  
			} catch ( Exception e ) {
				Log.severe( MessageFormat.format( Messages.RRD_RULE_PARSE_ERROR, rule.getName() ), e );
			}
		}
	}
	
	/**
	 * Walks the path segment by segment, making each new node a child of the previous non-'#'
	 * node. A node with the same computed ID already in the type's map is reused rather than
	 * recreated.
	 */
	private void buildCategoryStructure( Object rule ) {
		Rule notation = rule.getClass().getAnnotation( Rule.class );
		String categoryString = notation.category();
		
        String[] category = null;
        String categoryName = null;
        Category categoryObject = null;
        Category previousCategory = null;
        List<Category> nodeCategories = null;
        Map<Category, List<Category>> categoryTree = null;
        Map<String, Category> ruleCategoryIdToCategory = null;
        
        if (!iRuleTypeToCategoryIdToCategoryMap.containsKey(notation.type())) {
        	ruleCategoryIdToCategory = new HashMap<String, Category>();
        	iRuleTypeToCategoryIdToCategoryMap.put(notation.type(), ruleCategoryIdToCategory);
        } else {
        	ruleCategoryIdToCategory = iRuleTypeToCategoryIdToCategoryMap.get(notation.type());
        }
        
        if (!iRuleTypeToCategoryTree.containsKey(notation.type())) {
        	categoryTree = new HashMap<Category, List<Category>>();
        	iRuleTypeToCategoryTree.put(notation.type(), categoryTree);
        } else {
        	categoryTree = iRuleTypeToCategoryTree.get(notation.type());
        }
		
		// The separator rule matches getCategoryIDForPath, so rule set paths resolve against the
		// same segments.
		if (categoryString.contains("\\")) {
			category = categoryString.split("\\s*\\\\\\s*");
		} else {
			category = categoryString.split("\\s*/\\s*");
		}
		for (int i = 0; i < category.length; i++) {
			categoryName = category[i];
			// Because '#' segments are skipped, "A/#x/B" makes B a direct child of A.
			if (categoryName.startsWith("#")) {
				continue; //skip '#'-prefixed category ids
			} 
			String id = Category.getCategoryID(categoryName, previousCategory, notation.type());
			categoryObject = ruleCategoryIdToCategory.get(id);
			if (categoryObject == null) {
				categoryObject = new Category(categoryName, previousCategory, notation.type());
				ruleCategoryIdToCategory.put(categoryObject.getID(), categoryObject);
				if (previousCategory == null) {
					categoryTree.put(categoryObject, new ArrayList<Category>());
				} else {
					nodeCategories = categoryTree.get(previousCategory);
					if (nodeCategories == null) {
						nodeCategories = new ArrayList<Category>();
						categoryTree.put(previousCategory, nodeCategories);
					}
					nodeCategories.add(categoryObject);
				}
			}
			// Only the last segment maps the rule; if that segment is '#'-prefixed the rule stays
			// unmapped, and getRuleExtensionXML uses the literal ID instead.
			if (i == (category.length - 1)) {
				iRuleToCategoryMap.put(rule, categoryObject);
			}
			previousCategory = categoryObject;
		}
	}
	
    private List<Object> getRules() {
    	if ( rules == null ) {
    		rules = new ArrayList<Object>();
    	}
    	return rules;
    }
    
    /**
     * Returns the live map itself rather than a copy.
     */
    public Map<String, Object> getRuleClassNameToInstanceMap() {
    	return iRuleNameToRuleInstance;
    }
    
}
