// Stand-in for the migration toolkit's messages.
package com.ibm.ws.appconversion;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.ibm.ws.appconversion.messages"; //$NON-NLS-1$

	public static String POM_PROPERTIES_SKIPPED;
	public static String MESSAGES_FILE_SKIPPED;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
