/*
 * Applies each selected change model file to the DynaSim models it refers to. For every selected
 * element it loads the ChangeDescription, resolves everything it references, and gathers the other
 * resources it touches; if it finds none, a wizard asks the user for the target model. It then
 * applies the changes, saves the touched models and, when asked, the reversed change model, and at
 * the end lists every updated model in one dialog. A failure while loading, applying or saving
 * ends the whole command at once, so no later selected files are processed and no success dialog
 * appears.
 */
package de.fraunhofer.esk.dynasim.analysis.handlers;

import DynaSim.DynaSimPackage;

import de.fraunhofer.esk.dynasim.analysis.Activator;
import de.fraunhofer.esk.dynasim.analysis.StringConstants;
import de.fraunhofer.esk.dynasim.analysis.wizards.ApplyChangeModelWizard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.change.ChangeDescription;
import org.eclipse.emf.ecore.change.FeatureChange;
import org.eclipse.emf.ecore.change.ListChange;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Applies the selected change model files to the models they refer to.
 * 
 *
 */
public class ApplyChangeModelHandler implements IHandler, StringConstants{

	public void addHandlerListener(IHandlerListener handlerListener) {
	}

	public void dispose() {
	}

	public Object execute(ExecutionEvent event) throws ExecutionException {
		// Accessing the package instance initialises and registers the DynaSim metamodel before
		// the change model and its targets are loaded.
		DynaSimPackage.eINSTANCE.eClass();
		String file = "";
		ISelection selection = HandlerUtil.getActiveWorkbenchWindow(event).getActivePage()
				.getSelection();
		if (selection != null & selection instanceof IStructuredSelection) {
			IStructuredSelection strucSelection = (IStructuredSelection) selection;

			List<String> infoList = new ArrayList<String>();

			for (Iterator<Object> iterator = strucSelection.iterator(); iterator
					.hasNext();) {
				
				Object element = iterator.next();
				// The element's string is cut to start at its first slash, e.g. "P/proj/a.change"
				// becomes "/proj/a.change"; if the slash is at position 0 or missing, the string
				// stays as it is.
				file = element.toString();
				if (file.indexOf("/") > 0){
					file = file.substring(file.indexOf("/"));
				}

				
				ResourceSet resourceset = new ResourceSetImpl();
				Resource changeResource = null;

				/*
				 * Load Change Model
				 */

				
				URI fileuri = null;
				try {
					fileuri = URI.createPlatformResourceURI(file, false);
				}catch (IllegalArgumentException e){
					Activator.getDefault().getLog().log(
							new Status(IStatus.ERROR, "de.fraunhofer.esk.dynasim.analysis", "Loading failed", e));
					return null;
				}

				// Loading on demand wraps parse failures in WrappedException; the error is shown
				// and logged, and the return stops the handling of all remaining selected files.
				try {
					changeResource = resourceset.getResource(fileuri, true);
				} catch (WrappedException e) {

					MultiStatus info = new MultiStatus("de.fraunhofer.esk.dynasim.analysis", 1, String
							.format("Errors occured while trying to apply the changes from\n%s" +
									"\nFile will be ignored and not applied.\n\nPlease See the Details for further information.", file),
							null);
					info.add(new Status(IStatus.ERROR, "de.fraunhofer.esk.dynasim.analysis", 1,
							"Wrong Syntax in the Change Description detected.", e));

					ErrorDialog.openError(HandlerUtil
							.getActiveShell(event), "Error applying changes", null, info);

					Activator.getDefault().getLog().log(info);

					return null;
				}

				// The first root of the change resource is taken to be the ChangeDescription.
				ChangeDescription changedesc = (ChangeDescription) changeResource
						.getContents().get(0);

				// Resolving all proxies pulls the referenced models into this resource set, so the
				// keys of the object changes report their real resources below.
				EcoreUtil.resolveAll(resourceset);

				/*
				 * Search for ChangeModelClients
				 */

				List<String> nameList = new ArrayList<String>();
				List<Resource> resourceList = new ArrayList<Resource>();
				// Collects the platform paths of the models the description changes, without
				// duplicates and never the change file itself. A key stored in another resource
				// adds that resource. A key stored in the change file itself adds the resources of
				// its feature changes' reference values, or of the reference values in their list
				// changes.
				for (int i = 0; i < changedesc.getObjectChanges().size(); i++) {
					if (changedesc.getObjectChanges().get(i).getKey()
							.eResource() != null) {
						String name = changedesc.getObjectChanges()
								.get(i).getKey().eResource().getURI()
								.toPlatformString(false);
						
						if (!nameList.contains(name) && name.compareTo(file) != 0) {
							nameList.add(name);
						} else if (name.compareTo(file) == 0 ){
							for (FeatureChange f :  changedesc.getObjectChanges().get(i).getValue()){
								if (f.getReferenceValue() != null){
									if (f.getReferenceValue().eResource() != null){
										name = f.getReferenceValue().eResource().getURI()
										.toPlatformString(false);
										if (!nameList.contains(name) && name.compareTo(file) != 0) {
											nameList.add(name);
										}
									}
								} else if (f.getListChanges() != null){
									for (ListChange l : f.getListChanges()){
										if (l.getReferenceValues() != null){
											for (EObject obj : l.getReferenceValues()){
												if(obj.eResource() != null){
													name = obj.eResource().getURI()
													.toPlatformString(false);
													if (!nameList.contains(name) && name.compareTo(file) != 0) {
														nameList.add(name);
													}
												}
											}
										}
									}
								}
							}

						}
					}
				}

				// These resources are already in the set after resolveAll, so getResource returns
				// the loaded instances that the changes will modify.
				for (String name : nameList) {
					resourceList.add(resourceset.getResource(URI
							.createPlatformResourceURI(name, false), true));
				}

				/*
				 * Ask for missing Clients
				 */
				boolean savechangemodel = event.getParameter(
						"de.fraunhofer.esk.dynasim.analysis.commandParameter.storeBackup").compareTo("y") == 0;
				// With no target found, the user picks a model in the wizard; an empty model name
				// skips this file without applying it, and otherwise the wizard's undo choice
				// replaces the command parameter.
				if (resourceList.isEmpty()) {

					IWorkbenchWindow window = HandlerUtil
							.getActiveWorkbenchWindow(event);

					ApplyChangeModelWizard wizard = new ApplyChangeModelWizard(
							file, savechangemodel);
					WizardDialog wizarddialog = new WizardDialog(window
							.getShell(), wizard);
					wizarddialog.open();

					if ("".equals(wizard.getModelName())){
						continue;
					}
					
					savechangemodel = wizard.isSaveUndoSelected();
					
					nameList.add(wizard.getModelName());

					resourceList.add(resourceset.getResource(URI
							.createPlatformResourceURI(wizard.getModelName(),
									false), true));
				}

				/*
				 * Apply Changes
				 */

				try {
					// applyAndReverse changes the target models and turns the description into its
					// reverse, so saving changeResource afterwards stores an undo for these
					// changes.
					changedesc.applyAndReverse();
				} catch (Exception e) {

					MultiStatus info = new MultiStatus("de.fraunhofer.esk.dynasim.analysis", 1,
							"There is an error in the Change Description. No Changes are saved.",
							e);

					info.add(new Status(IStatus.ERROR, "de.fraunhofer.esk.dynasim.analysis", 1,
							"An Exception was thrown during the applying of the changes.",
							null));
					info
							.add(new Status(
									IStatus.ERROR,
									"de.fraunhofer.esk.dynasim.analysis",
									1,
									"This was caused by a logical Error, not the Syntax of the Description.",
									null));
					info
							.add(new Status(
									IStatus.ERROR,
									"de.fraunhofer.esk.dynasim.analysis",
									1,
									"See the Strack Trace in the Error Log for further information.",
									null));

					info.add(new Status(IStatus.ERROR, "de.fraunhofer.esk.dynasim.analysis", 1, e.getClass().getName() + " " + e.getMessage(), null));
					
					ErrorDialog.openError(HandlerUtil
							.getActiveShell(event), "Error in Description", null, info);

					Activator.getDefault().getLog().log(info);

					return null;
				}

				/*
				 * Save Files
				 */

				try {
					if (savechangemodel){
						changeResource.save(null);
					}
					
					for (Resource r : resourceList) {
						r.save(null);
					}
				} catch (IOException e) {
					Activator.getDefault().getLog().log(
							new Status(IStatus.ERROR, "de.fraunhofer.esk.dynasim.analysis", "Saving failed", e));
					return null;
				}
				// Only files that were applied and saved add their target names to the summary.
				infoList.addAll(nameList);
			}

			StringBuilder strbuild = new StringBuilder();

			for (String s : infoList){
				strbuild.append(s);
				strbuild.append("\n");
			}
			
			// An empty summary means nothing was applied, so no dialog is shown.
			if (strbuild.length() > 0) {
				MessageDialog.openInformation(HandlerUtil.getActiveShell(event),
						"Change Model applied",
						"Changes where successfully applied to\n" + strbuild);
			}
		}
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

}
