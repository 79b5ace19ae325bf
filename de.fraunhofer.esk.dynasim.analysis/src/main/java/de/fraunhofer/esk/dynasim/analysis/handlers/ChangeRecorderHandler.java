/*
 * Toggles recording of edits made in the DynaSim editor. The first run attaches a ChangeRecorder
 * to the editor's resource set; the next run ends recording and lets the user save the result as a
 * change model file. Recording is undone in the editor models before saving, so the saved
 * description reapplies the edits. After each run, the command's menu label is refreshed to read
 * start or stop.
 */
package de.fraunhofer.esk.dynasim.analysis.handlers;

import DynaSim.presentation.DynaSimEditor;

import de.fraunhofer.esk.dynasim.analysis.StringConstants;

import java.io.IOException;
import java.util.Map;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;
import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.change.ChangeDescription;
import org.eclipse.emf.ecore.change.util.ChangeRecorder;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.dialogs.SaveAsDialog;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.menus.UIElement;

public class ChangeRecorderHandler implements IHandler, IElementUpdater, StringConstants {

	/**
	 * The recorder is static and so shared by all handler instances, while the recording flag
	 * belongs to each instance.
	 */
	private static ChangeRecorder changeRecorder = null;
	private boolean isRecording = false;
	
	public void addHandlerListener(IHandlerListener handlerListener) {
		
	}

	public void dispose() {

	}

	public Object execute(ExecutionEvent event) throws ExecutionException {

		IEditorPart editorpart = HandlerUtil.getActiveEditor(event);
		if (editorpart instanceof DynaSimEditor) {
			if (!isRecording) {
				ResourceSet resourceset = ((DynaSimEditor) editorpart).getEditingDomain().getResourceSet();
				
				// A ChangeRecorder begins tracking the resource set as soon as it is constructed.
				changeRecorder = new ChangeRecorder(resourceset);
				isRecording = !isRecording;

				MessageDialog.openInformation(HandlerUtil.getActiveShell(event), "Recording started", "All Changes made to the Dynasim file will now be tracked.");
			}
			else {
				// Once recording has ended, cancelling the save dialog keeps the edits in the
				// models and drops the description.
				ChangeDescription changeDesc = changeRecorder.endRecording();
				changeRecorder = null;
				isRecording = !isRecording;
				SaveAsDialog saDialog = new SaveAsDialog(HandlerUtil.getActiveShell(event));
				if(saDialog.open() == Window.OK) {
					IPath path = saDialog.getResult();
					System.out.println(path.toString());
					// endRecording returns a description that restores the state before recording;
					// applyAndReverse rolls the editor models back to that state and turns the
					// description into one that reapplies the recorded edits, which is what gets
					// saved.
					changeDesc.applyAndReverse();
					
					ResourceSet cmResourceSet = new ResourceSetImpl();
					URI changemodelURI = URI.createPlatformResourceURI(path.makeAbsolute().toString(), false);
					Resource cmResource = cmResourceSet.createResource(changemodelURI);
					cmResource.getContents().add(changeDesc);
				
					try {
						cmResource.save(null);
					} catch (IOException e) {
						// Not saved: the editor models get their recorded changes back and the user is told.
						changeDesc.applyAndReverse();
						MessageDialog.openError(HandlerUtil.getActiveShell(event), "Error saving Change Model", e.getLocalizedMessage());
					}
				}
			}
		}
		else {
			MessageDialog.openError(HandlerUtil.getActiveShell(event), "Error starting Recorder", "Couldn't start the Recorder. Please open the DynaSimEditor and retry." );
		}
		// Refreshing the command's elements calls updateElement, so the menu label follows the new
		// recording state.
		ICommandService service = HandlerUtil.getActiveSite(event).getService(ICommandService.class);
		service.refreshElements(event.getCommand().getId(), null);
		
		return null;
	}

	public boolean isEnabled() {
		return true;
	}

	public boolean isHandled() {
		return true;
	}

	public void removeHandlerListener(IHandlerListener handlerListener) {
	}

	@SuppressWarnings("rawtypes")
	public void updateElement(UIElement element, Map parameters) {
		// The label shows the action the next execute will take.
		if (!isRecording) {
			element.setText("Start Change Recorder");
		}
		else {
			element.setText("Stop Change Recorder");
		}
	}

}
