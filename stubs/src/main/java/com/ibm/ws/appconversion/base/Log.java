// Stand-in for the migration toolkit's log, written to java.util.logging: traces at FINER and
// FINE, information at INFO.
package com.ibm.ws.appconversion.base;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {

	private static final Logger LOGGER = Logger.getLogger("com.ibm.ws.appconversion");

	public static void trace(String message, String className, String methodName) {
		LOGGER.logp(Level.FINER, className, methodName, message);
	}

	public static void traceAlways(String message, String className, String methodName) {
		LOGGER.logp(Level.FINE, className, methodName, message);
	}

	public static void traceAlways(String message, String className, String methodName, Throwable e) {
		LOGGER.logp(Level.FINE, className, methodName, message, e);
	}

	public static void info(String message, String className, String methodName) {
		LOGGER.logp(Level.INFO, className, methodName, message);
	}

	public static void entering(String className, String methodName) {
		LOGGER.entering(className, methodName);
	}

	public static void exiting(String className, String methodName) {
		LOGGER.exiting(className, methodName);
	}
}
