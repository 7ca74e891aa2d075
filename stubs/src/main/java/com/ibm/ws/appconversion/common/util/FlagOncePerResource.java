// Stand-in for the migration toolkit's flag-once register: within one history, an id is flagged
// once per resource.
package com.ibm.ws.appconversion.common.util;

import com.ibm.rsaz.analysis.core.history.AnalysisHistory;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.resources.IResource;

public class FlagOncePerResource {

	private static final FlagOncePerResource INSTANCE = new FlagOncePerResource();
	private final Set<String> flagged = new HashSet<String>();

	public static FlagOncePerResource getInstance() {
		return INSTANCE;
	}

	public synchronized boolean isResourceFlagged(AnalysisHistory history, IResource resource, String id) {
		return flagged.contains(key(history, resource, id));
	}

	/**
	 * Records the flag; true when the id was not yet flagged for the resource.
	 */
	public synchronized boolean flagResource(AnalysisHistory history, IResource resource, String id) {
		return flagged.add(key(history, resource, id));
	}

	private static String key(AnalysisHistory history, IResource resource, String id) {
		return history.getHistoryId() + '\n' + resource.getFullPath() + '\n' + id;
	}
}
