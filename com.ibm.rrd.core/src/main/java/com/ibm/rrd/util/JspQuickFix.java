package com.ibm.rrd.util;

import com.ibm.rsaz.analysis.core.history.AnalysisHistory;
import com.ibm.rsaz.analysis.core.history.AnalysisHistoryFactory;
import com.ibm.rsaz.analysis.core.quickfix.AbstractAnalysisQuickFix;
import com.ibm.rsaz.analysis.core.result.AbstractAnalysisResult;
import com.ibm.rsaz.analysis.core.rule.AbstractAnalysisRule;
import com.ibm.ws.appconversion.weblogic.jsp.JspCodeReviewResult;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.filebuffers.FileBuffers;
import org.eclipse.core.filebuffers.ITextFileBuffer;
import org.eclipse.core.filebuffers.ITextFileBufferManager;
import org.eclipse.core.filebuffers.LocationKind;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.RefactoringCore;
import org.eclipse.ltk.core.refactoring.TextChange;
import org.eclipse.ltk.core.refactoring.TextFileChange;
import org.eclipse.text.edits.ReplaceEdit;
import org.eclipse.text.edits.TextEdit;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.ITextEditor;

public abstract class JspQuickFix extends AbstractAnalysisQuickFix {
	/**
	 * No-op monitor that never reports cancellation, so perform and undo always run to completion.
	 */
	private IProgressMonitor nullMonitor = new IProgressMonitor() {
		@Override
		public void beginTask(String name, int totalWork) {

		}

		@Override
		public void done() {

		}

		@Override
		public void internalWorked(double work) {

		}

		@Override
		public boolean isCanceled() {
			return false;
		}

		@Override
		public void setCanceled(boolean value) {

		}

		@Override
		public void setTaskName(String name) {

		}

		@Override
		public void subTask(String name) {

		}

		@Override
		public void worked(int work) {

		}

	};

	@Override
	public IStatus quickfix(AbstractAnalysisResult result) {
		// First try to fix whatever JSP quickfix is being executed
		IStatus status = doQuickfix((JspCodeReviewResult)result);

		// If the quickfix was successful, remove the result and update the results UI so the user no longer sees the result
		if (!isInPreviewMode() && status.isOK()) {
			// The owner is cast to AbstractAnalysisRule because removeResult needs the rule that
			// produced the result.
			AbstractAnalysisRule rule = (AbstractAnalysisRule)result.getOwner();

			AnalysisHistory history = AnalysisHistoryFactory.instance().getHistory(result.getHistoryId()); 

			//remove it from the history
			history.removeResult(rule, result);

			//dispose the result
			result.dispose();

			//update the UI results view
			AnalysisHistoryFactory.instance().updateHistory(history);
		}

		return status;
	}

	private IStatus doQuickfix(JspCodeReviewResult result) {
		// The cast assumes JSP results always point at a file.
		IFile toFix = (IFile) result.getResource();

		try {	
			//Open Editor
			ITextEditor editor = (ITextEditor) IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), toFix, "org.eclipse.jst.jsp.core.jspsource.source", true);

			// Validate that the file is not read-only.
			// The editor is already open at this point; a read-only file is refused before any
			// buffer change is made.
			IStatus status = validateEdit(toFix);
			if (!status.isOK()) {
				return status;
			}

			//Get the bufferManager for the project
			//ex: HelloWorldWebWithJspResources/WebContent/BasicTags.jsp
			ITextFileBufferManager bManager = FileBuffers.getTextFileBufferManager();
			// The later commit and the preview read both go through this buffer.
			ITextFileBuffer fBuffer = bManager.getTextFileBuffer(toFix.getFullPath(), LocationKind.NORMALIZE);

			//Create edit to perform the change, based on the start offset and attribute of the result
			int offset = result.getStart();

			String newString = generateReplacementString(result.getAttribute());
			// Replaces exactly the attribute's characters starting at the result's start offset.
			// Example: attribute "abc" at offset 120 replaces characters 120 to 122 with the
			// generated string.
			TextEdit edit = new ReplaceEdit(offset, result.getAttribute().length(), newString);					

			// create the file changed object
			TextChange tc = new TextFileChange("TEXT_CHANGE", toFix);
			tc.setEdit(edit);					

			//Perform the change
			Change undo = tc.perform(nullMonitor);

			//Add UNDO action in the undo stack and commit the file changes (AKA saving in memory)
			if (!isInPreviewMode()) { // if we are not in preview mode, add the undo to the undo manager
				// Commit and save happen only outside preview mode, so a preview never writes the
				// file.
				RefactoringCore.getUndoManager().addUndo("TEXT_CHANGE_UNDO", undo);
				fBuffer.commit(null,true);
				editor.doSave(null);	
			 } else { // if we are in preview mode, added the undo as a preview
				 // The changed text is captured before undo restores the file, and the original
				 // text after it. The preview pair is therefore (changed, original) and the file
				 // ends unchanged. getBytes uses the platform default charset.
				 InputStream current = new ByteArrayInputStream(fBuffer.getDocument().get().getBytes());

				 //sending the quickfix changes to the undo
				 undo.perform(nullMonitor);

				 InputStream orig = new ByteArrayInputStream(fBuffer.getDocument().get().getBytes());

				 addStreamPairForPreview(toFix.getFullPath().toPortableString(), current, orig , "org.eclipse.jst.jsp.core.jspsource.source", toFix.getFullPath().toPortableString());
			 }
		} catch (Exception e) {
			// Any exception, including a failed cast of the editor, becomes an ERROR status.
			return new Status(IStatus.ERROR, "com.ibm.rrd.core", "Error", e);
		}

		return new Status(IStatus.OK, "com.ibm.rrd.core", "OK");
	}

	public abstract String generateReplacementString(String attribute) ;
	
    private IStatus validateEdit(IFile file) {        
        // A final one-element list lets the Runnable hand its status back to this method.
        final List<IStatus> validateEditResults = new ArrayList<IStatus>(1);
        final IFile[] files = new IFile[] {file};         
        // Use syncExec so that the result is available.
        PlatformUI.getWorkbench().getDisplay().syncExec  
            (new Runnable()  
             {  
                 @Override
                 public void run()  
                 {  
                     validateEditResults.add(ResourcesPlugin.getWorkspace().validateEdit(files,PlatformUI.getWorkbench().getDisplay().getActiveShell()));  
                 }  
             });  
        // syncExec blocks until run completes on the UI thread, so exactly one status is present
        // here.
        return validateEditResults.get(0);      
    }

}
