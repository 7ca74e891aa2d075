/*
 * XML dispatcher reading its resource from the "xslResource" property.
 */
package com.ibm.rrd.dispatcher;

public class XSLRuleDispatcher extends XMLRuleDispatcher {

	@Override
	protected String getResourceType(){
		return "xslResource";
	}

}
