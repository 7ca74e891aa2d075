// Stand-in for the analysis engine's log, written to java.util.logging.
package com.ibm.rsaz.analysis.core.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {

	private static final Logger LOGGER = Logger.getLogger("com.ibm.rsaz.analysis.core");

	public static void warning(String message) {
		LOGGER.warning(message);
	}

	public static void severe(String message, Throwable e) {
		LOGGER.log(Level.SEVERE, message, e);
	}
}
