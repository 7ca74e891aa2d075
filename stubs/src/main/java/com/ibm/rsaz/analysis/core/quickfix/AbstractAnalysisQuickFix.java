// Stand-in for the analysis engine's quick fix base. Quick fixes need a running workbench and are
// not run by the stand-in host; the preview pairs are kept for whoever asks.
package com.ibm.rsaz.analysis.core.quickfix;

import com.ibm.rsaz.analysis.core.result.AbstractAnalysisResult;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;

public abstract class AbstractAnalysisQuickFix {

	private final List<Object[]> previewPairs = new ArrayList<Object[]>();

	public abstract IStatus quickfix(AbstractAnalysisResult result);

	/**
	 * The stand-in host has no preview dialog, so a quick fix always runs for real.
	 */
	public boolean isInPreviewMode() {
		return false;
	}

	public void addStreamPairForPreview(String name, InputStream current, InputStream original, String editorId, String path) {
		previewPairs.add(new Object[] { name, current, original, editorId, path });
	}
}
