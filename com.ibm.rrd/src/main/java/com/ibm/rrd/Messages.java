package com.ibm.rrd;

import org.eclipse.osgi.util.NLS;

/**
 * Constants for messages
 *
 */
public class Messages extends NLS
{
  /**
   * Evaluated during class initialization, so the plugin returned by Activator.getDefault() must
   * already exist when this class is first touched; the messages file sits beside the bundle under
   * its symbolic name plus ".messages".
   */
  private static final String BUNDLE_NAME = com.ibm.rrd.core.Activator.getDefault().getBundle().getSymbolicName()+".messages"; //$NON-NLS-1$

  public static String RRD_RESOURCE_NOT_LOADED;
  public static String RRD_RULE_PARSE_ERROR;
  public static String INVALID_QUICKFIX;

  /**
   * Runs after BUNDLE_NAME is set because static initializers run in textual order; each public
   * String field is filled from the key of the same name.
   */
  static
  {
    // initialize resource
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }
}
