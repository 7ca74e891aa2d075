/*
 * Declares a handler class with one public no-argument method, AddExtensions.
 */
package com.ibm.rrd.dispatcher;

public class ExtensionHandler {
	
	public void AddExtensions()
	{
	}
}
