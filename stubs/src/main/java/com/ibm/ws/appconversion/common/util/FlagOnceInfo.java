// Stand-in for the migration toolkit's flag-once settings: the two-argument form flags once per
// resource, the three-argument form once per project.
package com.ibm.ws.appconversion.common.util;

public class FlagOnceInfo {

	private final boolean flagOnce;
	private final boolean perProject;
	private final String id;
	private final String[] bypassRules;

	public FlagOnceInfo(boolean flagOnce, String id) {
		this(flagOnce, id, null, false);
	}

	public FlagOnceInfo(boolean flagOnce, String id, String[] bypassRules) {
		this(flagOnce, id, bypassRules, true);
	}

	private FlagOnceInfo(boolean flagOnce, String id, String[] bypassRules, boolean perProject) {
		this.flagOnce = flagOnce;
		this.id = id;
		this.bypassRules = bypassRules;
		this.perProject = perProject;
	}

	public boolean isFlagOnce() {
		return flagOnce;
	}

	public boolean isFlagOncePerProject() {
		return flagOnce && perProject;
	}

	public boolean isFlagOncePerResource() {
		return flagOnce && !perProject;
	}

	public String getId() {
		return id;
	}

	public String[] getBypassRules() {
		return bypassRules;
	}
}
