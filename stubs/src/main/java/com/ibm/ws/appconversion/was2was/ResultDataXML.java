// Stand-in for the migration toolkit's per-project XML result data; the project names it as a type only.
package com.ibm.ws.appconversion.was2was;

public class ResultDataXML {
}
