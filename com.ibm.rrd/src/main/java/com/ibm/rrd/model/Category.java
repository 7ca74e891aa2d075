/*
 * Models a rule category by its name, Rule.Type and optional parent, and derives an ID that ends
 * with the parent's ID. It also renders the category as an analysisCategory XML element. The ID is
 * computed once in the constructor. getXML builds the element on its first call and caches it, so
 * later calls return that same text.
 */
package com.ibm.rrd.model;

import com.ibm.rrd.model.annotations.Rule;

public class Category {


	private String iName = null;
	private String iID = null;
	private String iHelp = null;
	private Boolean iQuickFixAll = false;
	private StringBuffer iXML = null;
	private Category iParent = null;
	private Rule.Type iType;
	
	
	public String getName(){
		return iName;
	}

	
	public Category(String name, Category parent, Rule.Type type)
	{
		iParent = parent;
		iName = name;
		iType = type;
		iID = getCategoryID(name, parent, type); 
		
	}
	
	
	/**
	 * Blanks and tabs become underscores and '%' is dropped, then the type and any parent ID are
	 * appended. For example, "My Rules" with type T and parent ID "P" gives
	 * "My_Rules.T.category_P", or "My_Rules.T.category" without a parent. A null name throws.
	 */
	public static String getCategoryID(String name, Category parent, Rule.Type type){
		
		// create a category ID
		String id = name.replaceAll("[ \t]", "_").replace("%", "");
		id += "." + type + ".category";
		
		
		if(parent != null){
			id += "_" + parent.getID();
		}
		
		return id;
		
	}
	
	
	
	public Rule.Type getType(){
		return iType;
	}
	
	

	public Category getParent()
	{
		return iParent;
	}

	public String getID()
	{
		return iID;
	}
	
	public String getXML()
	{
		if (iXML == null)
		{
			iXML = new StringBuffer();
			iXML.append("<analysisCategory ");
			// A root category names its provider through its type, while a child category refers
			// to its parent's ID instead.
			if (iParent == null)
			{
				iXML.append("provider=\"" + iType.getProvider() + "\" ");
			}
			else
			{
				iXML.append("category=\"" + escapeXML(iParent.getID()) + "\"");
			}
			if (iHelp != null)
			{
				iXML.append("help=\"" + iHelp + "\"");
			}
			iXML.append(" id= \"" + escapeXML(iID) + "\"");
			iXML.append(" label=\"" + escapeXML(iName) + "\"");
			iXML.append(" quickfixAll=\"" + iQuickFixAll +"\"");
			iXML.append("></analysisCategory>");
		}
		return iXML.toString();
	}

	/**
	 * The text as an XML attribute value: '&', '"', '<' and '>' become entities.
	 */
	public static String escapeXML(String text)
	{
		return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
