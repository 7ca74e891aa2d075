/*
 * XML dispatcher reading its resource from the "tldResource" property.
 */
package com.ibm.rrd.dispatcher;

public class TLDRuleDispatcher extends XMLRuleDispatcher {

	@Override
	protected String getResourceType(){
		return "tldResource";
	}

}
