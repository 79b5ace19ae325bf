/*
 * Wizard that creates a workspace project from an example archive bundled by a contributing
 * plug-in. The registry instantiates it from the class attribute in ExampleType's wizard XML and
 * passes the example ordinal as initialization data. setInitializationData resolves the example
 * and title, init stores the selection, and addPages builds the page from both. On finish the
 * archive is resolved to a local file, a project with the name chosen on the page is created and
 * opened, the archive is extracted into its location, and the project is refreshed.
 */
package de.fraunhofer.esk.eclipse.wizards;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.URIUtil;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.osgi.framework.Bundle;

public class GenericExampleWizard extends Wizard implements INewWizard, IExecutableExtension {
	GenericExampleWizardPage page;
	ISelection selection;
	ExampleType example;
	String title;

	/**
	 * Constructor for GenericExampleWizard.
	 */
	public GenericExampleWizard() {
	}

	/**
	 * Adds the page on which the project for the example is chosen.
	 */
	public void addPages() {
		page = new GenericExampleWizardPage(title, selection);
		addPage(page);
	}

	/**
	 * We will accept the selection in the workbench to see if we can initialize from it.
	 * 
	 * @see IWorkbenchWizard#init(IWorkbench, IStructuredSelection)
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.selection = selection;
	}

	public void setInitializationData(IConfigurationElement config, String propertyName, Object data) throws CoreException {
		if (data != null) {
			// The data is the text after the colon in the class attribute, so
			// GenericExampleWizard:3 gives "3", which selects the fourth entry of getExamples().
			example = ExampleProxy.getExamples()[Integer.parseInt((String) data)];
			title = example.getName();
		}
	}

	/**
	 * If Finish button is pressed, unzip the archive to the Project folder and open the project
	 */
	public boolean performFinish() {

		Bundle theBundle = Platform.getBundle(example.getConfigElement().getContributor().getName());

		URL archiveURL = theBundle.getResource(example.getArchive());
		URL fileURL = null;
		File file = null;

		try {
			if (archiveURL == null)
				throw new FileNotFoundException(example.getArchive());
			// toFileURL makes a bundle resource available as a local file, so an archive packed
			// inside a jarred plug-in can still be opened as a File.
			fileURL = FileLocator.toFileURL(archiveURL);
			// toFileURL leaves characters such as spaces unencoded, which URIUtil.toURI encodes.
			file = URIUtil.toFile(URIUtil.toURI(fileURL));
		} catch (IOException e1) {
			e1.printStackTrace();
			MessageDialog.openError(getShell(), "Error", "Example not created:\n\t" + e1); //$NON-NLS-1$ //$NON-NLS-2$
			// Returning true even on failure closes the wizard once the error dialog is dismissed.
			return true;
		} catch (URISyntaxException e1) {
			e1.printStackTrace();
			MessageDialog.openError(getShell(), "Error", "Example not created:\n\t" + e1); //$NON-NLS-1$ //$NON-NLS-2$
			return true;
		}

		// Only .zip and .jar archives are handled; anything else stops here, before a project is
		// created.
		if (!(file.getName().endsWith(".zip") || file.getName().endsWith(".jar"))) { //$NON-NLS-1$ //$NON-NLS-2$
			MessageDialog.openError(getShell(), "Error", "Example not created:\n" //$NON-NLS-1$ //$NON-NLS-2$
					+ "\tUnsupported archive file\n" //$NON-NLS-1$
					+ "\tPlease contact the Creator of the example"); //$NON-NLS-1$

			return true;
		}

		IProgressMonitor progressMonitor = new NullProgressMonitor();
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		IProject project = root.getProject(page.getProject());

		try {
			project.create(progressMonitor);
			project.open(progressMonitor);
		} catch (CoreException e) {
			// A failure to create or open the project is only printed, so extraction still runs
			// against the project's location.
			e.printStackTrace();
		}

		if (file.getName().endsWith(".zip")) { //$NON-NLS-1$
			ArchiveUtil.unzip(file, project.getLocation().toOSString() + File.separator);
		} else if (file.getName().endsWith(".jar")) { //$NON-NLS-1$
			ArchiveUtil.unjar(file, project.getLocation().toOSString() + File.separator);
		}

		try {
			// The archive was written straight to disk, so a deep refresh is needed before the
			// workspace shows the extracted files.
			project.refreshLocal(IResource.DEPTH_INFINITE, progressMonitor);
			project.open(progressMonitor);
		} catch (CoreException e) {
			e.printStackTrace();
		}

		return true;
	}

}
