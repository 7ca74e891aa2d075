// Stand-in for the migration toolkit's file category: the data collectors whose files it offers
// to rules, under its resource type.
package com.ibm.ws.appconversion.file;

import java.util.Set;

public abstract class FileAnalysisCategory {

	protected Set<String> dataCollectors;

	public abstract String getResourceType();
}
