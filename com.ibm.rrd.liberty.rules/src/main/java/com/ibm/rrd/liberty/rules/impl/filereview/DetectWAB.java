/*
 * Flags a manifest that declares a web context path. analyze looks up the manifest file that the
 * analysis provider keeps under "manifestResource" for the current history id, parses its main
 * attributes and checks for Web-ContextPath. When the attribute is present,
 * generateResultsForManifest adds one result for that file to the rule's history, with entry and
 * exit logging. I/O and workspace errors are printed and the rule then reports nothing for that
 * run.
 */
package com.ibm.rrd.liberty.rules.impl.filereview;

import com.ibm.rsaz.analysis.core.history.AnalysisHistory;
import com.ibm.rsaz.analysis.core.rule.AbstractAnalysisRule;
import com.ibm.ws.appconversion.base.Log;
import com.ibm.ws.appconversion.manifest.result.MigrateAppInfCodeReviewResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

public class DetectWAB extends AbstractAnalysisRule{
	/**
	 * Source name passed to the entry and exit log calls.
	 */
	private final String CLASS_NAME = DetectWAB.class.getName();

	
	public DetectWAB() {
		super();
	}
	
	public void analyze(AnalysisHistory history) {
		IFile manifestFile = (IFile) getProvider().getProperty(history.getHistoryId(), "manifestResource");
		try (InputStream contents = manifestFile.getContents()) {
			Manifest manifest = new Manifest(contents);
			Attributes manifestMap = manifest.getMainAttributes();
			// Only presence matters: any value of Web-ContextPath produces a result, and a
			// manifest without it produces none.
			if (manifestMap != null && manifestMap.getValue("Web-ContextPath") != null) {
				generateResultsForManifest(manifestFile.getName(),manifestFile,this, history.getHistoryId());
			}			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CoreException e) {
			e.printStackTrace();
		} 
		
	}

	public void generateResultsForManifest(String manifestName, IResource resource, AbstractAnalysisRule rule, String historyId) throws CoreException, IOException {
		String METHOD_NAME = "generateResultsForManifest()";
		Log.entering(CLASS_NAME, METHOD_NAME);
		try{
			// Adds one result with zero position values, keyed by the history id, for the manifest
			// resource.
			rule.addHistoryResultSet(historyId, new MigrateAppInfCodeReviewResult(manifestName, 0, 0, 0, resource, rule,	historyId, true));
			// Runs only after the result is added; if adding throws, the trace is printed and no
			// exit is logged.
			Log.exiting(CLASS_NAME, METHOD_NAME);
		}catch(Throwable e){
			e.printStackTrace();
		}
	}	

}
