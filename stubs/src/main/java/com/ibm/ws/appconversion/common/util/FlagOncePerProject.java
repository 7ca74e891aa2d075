// Stand-in for the migration toolkit's flag-once register: within one history, an id is flagged
// once per project.
package com.ibm.ws.appconversion.common.util;

import com.ibm.rsaz.analysis.core.history.AnalysisHistory;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.resources.IResource;

public class FlagOncePerProject {

	private static final FlagOncePerProject INSTANCE = new FlagOncePerProject();
	private final Set<String> flagged = new HashSet<String>();

	public static FlagOncePerProject getInstance() {
		return INSTANCE;
	}

	public synchronized boolean isProjectFlagged(AnalysisHistory history, IResource resource, String id) {
		return flagged.contains(key(history, resource, id));
	}

	/**
	 * Records the flag; true when the id was not yet flagged for the resource's project. The
	 * stand-in knows no rules to bypass.
	 */
	public synchronized boolean flagProject(AnalysisHistory history, IResource resource, String id, String[] bypassRules) {
		return flagged.add(key(history, resource, id));
	}

	private static String key(AnalysisHistory history, IResource resource, String id) {
		return history.getHistoryId() + '\n' + resource.getProject().getName() + '\n' + id;
	}
}
