/*
 * Stand-in for the DynaSim model editor, which no registry serves: not this project's code.
 * Shows a *.dynasim model as a tree, deletes the selected objects on the Delete key and saves.
 */
package DynaSim.presentation;

import java.io.IOException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.core.runtime.Status;

public class DynaSimEditor extends EditorPart implements IEditingDomainProvider {

	private final AdapterFactoryEditingDomain editingDomain = new AdapterFactoryEditingDomain(
			new ComposedAdapterFactory(), new BasicCommandStack());

	private Resource resource;

	private TreeViewer viewer;

	private boolean dirty;

	public EditingDomain getEditingDomain() {
		return editingDomain;
	}

	public void init(IEditorSite site, IEditorInput input) {
		setSite(site);
		setInput(input);
		setPartName(input.getName());
		IFile file = input.getAdapter(IFile.class);
		resource = editingDomain.getResourceSet()
				.getResource(URI.createPlatformResourceURI(file.getFullPath().toString(), true), true);
		editingDomain.getResourceSet().eAdapters().add(new EContentAdapter() {
			public void notifyChanged(Notification notification) {
				super.notifyChanged(notification);
				if (!notification.isTouch() && (notification.getNotifier() instanceof EObject
						|| notification.getFeatureID(Resource.class) == Resource.RESOURCE__CONTENTS)) {
					dirty = true;
					firePropertyChange(PROP_DIRTY);
					if (viewer != null && !viewer.getControl().isDisposed()) {
						viewer.refresh();
					}
				}
			}
		});
	}

	public void createPartControl(Composite parent) {
		viewer = new TreeViewer(parent, SWT.MULTI);
		viewer.setContentProvider(new ITreeContentProvider() {
			public Object[] getElements(Object input) {
				return ((Resource) input).getContents().toArray();
			}

			public Object[] getChildren(Object element) {
				return ((EObject) element).eContents().toArray();
			}

			public Object getParent(Object element) {
				return ((EObject) element).eContainer();
			}

			public boolean hasChildren(Object element) {
				return !((EObject) element).eContents().isEmpty();
			}
		});
		viewer.setLabelProvider(new LabelProvider() {
			public String getText(Object element) {
				EObject object = (EObject) element;
				EStructuralFeature name = object.eClass().getEStructuralFeature("name");
				return object.eClass().getName() + (name == null ? "" : " " + object.eGet(name));
			}
		});
		viewer.setInput(resource);
		viewer.expandAll();
		// The Delete key removes the selection with EcoreUtil.delete directly rather than through
		// the editing domain's command stack, so deletions in this stub cannot be undone, unlike
		// the undoable delete command an EMF-generated editor runs.
		viewer.getTree().addKeyListener(KeyListener.keyPressedAdapter(e -> {
			if (e.keyCode == SWT.DEL) {
				for (Object selected : viewer.getStructuredSelection().toList()) {
					EcoreUtil.delete((EObject) selected, true);
				}
			}
		}));
		getSite().setSelectionProvider(viewer);
	}

	public void doSave(IProgressMonitor monitor) {
		try {
			resource.save(null);
			dirty = false;
			firePropertyChange(PROP_DIRTY);
		} catch (IOException e) {
			ErrorDialog.openError(getSite().getShell(), "Save failed", null,
					Status.error(e.getMessage(), e));
		}
	}

	/**
	 * Save As does nothing in this stub and isSaveAsAllowed returns false, whereas an
	 * EMF-generated editor offers Save As through a dialog.
	 */
	public void doSaveAs() {
	}

	public boolean isDirty() {
		return dirty;
	}

	public boolean isSaveAsAllowed() {
		return false;
	}

	public void setFocus() {
		viewer.getControl().setFocus();
	}
}
