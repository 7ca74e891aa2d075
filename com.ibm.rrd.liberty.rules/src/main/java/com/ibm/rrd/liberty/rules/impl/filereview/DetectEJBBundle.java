/*
 * Flags a manifest whose main attributes export EJBs. analyze fetches the manifest file that the
 * analysis provider stores under "manifestResource" for the current history id, parses it with
 * java.util.jar.Manifest and reads Export-EJB. If that attribute is present and not exactly
 * "NONE", generateResultsForManifest records one result for the file in the rule's history. Read,
 * parse and result failures are printed and the rule then reports nothing for that run.
 */
package com.ibm.rrd.liberty.rules.impl.filereview;

import com.ibm.rsaz.analysis.core.history.AnalysisHistory;
import com.ibm.rsaz.analysis.core.rule.AbstractAnalysisRule;
import com.ibm.ws.appconversion.manifest.result.MigrateAppInfCodeReviewResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

public class DetectEJBBundle extends AbstractAnalysisRule {
	private static final String EXPORT_EJB_ATTRIBUTE =  "Export-EJB";
    /**
     * Compared with equals, so case matters: a value of "none" still produces a result.
     */
    private static final String EXPORT_EJB_VALUE_NONE = "NONE";
    
	public boolean canQuickFixAll() {
        return false;
    }
	
	public void analyze(AnalysisHistory history) {
		// The provider property must hold an IFile for this history id.
		IFile manifestFile = (IFile) getProvider().getProperty(history.getHistoryId(), "manifestResource");
		// Try-with-resources closes the manifest stream whether parsing succeeds or fails.
		try (InputStream contents = manifestFile.getContents()) {
			Manifest manifest = new Manifest(contents);
			Attributes manifestMap = manifest.getMainAttributes();
			String exportEjb = manifestMap.getValue(EXPORT_EJB_ATTRIBUTE);
			// A missing attribute gives null and yields no result; "Export-EJB: NONE" also yields
			// none, while "Export-EJB: true" yields one.
			if (manifestMap != null && exportEjb != null && !exportEjb.equals(EXPORT_EJB_VALUE_NONE))
				generateResultsForManifest(manifestFile.getName(),manifestFile,this, history.getHistoryId());			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CoreException e) {
			e.printStackTrace();
		} 		
	}
	public void generateResultsForManifest(String manifestName, IResource resource, AbstractAnalysisRule rule, String historyId) throws CoreException, IOException {
		try{
		// Records a single result named after the manifest file, with zero position values, under
		// the given history id; anything thrown here is printed rather than passed on.
		rule.addHistoryResultSet(historyId, new MigrateAppInfCodeReviewResult(manifestName, 0, 0, 0, resource, rule,	historyId, true));
		}catch(Throwable e){
			e.printStackTrace();
		}
	}
	
	static void sop(String msg){
	}
	
	
	
}
