package de.fraunhofer.esk.dynasim.analysis.wizards;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Asks for the model that a change model is applied to, when the change model names none that can
 * be found.
 */
public class ApplyChangeModelWizard extends Wizard {

	private final String file;

	private boolean saveUndo;

	private String modelName = "";

	private Text modelText;

	private Button saveUndoButton;

	public ApplyChangeModelWizard(String file, boolean saveUndo) {
		this.file = file;
		this.saveUndo = saveUndo;
		setWindowTitle("Apply Change Model");
	}

	public void addPages() {
		addPage(new WizardPage("applyChangeModelPage") {
			public void createControl(Composite parent) {
				setTitle("Choose the model");
				setMessage("No model of the change model " + file + " was found.");
				Composite container = new Composite(parent, SWT.NULL);
				container.setLayout(new GridLayout(2, false));
				new Label(container, SWT.NULL).setText("Change model:");
				new Label(container, SWT.NULL).setText(file);
				new Label(container, SWT.NULL).setText("&Model (such as /project/model.dynasim):");
				modelText = new Text(container, SWT.BORDER | SWT.SINGLE);
				modelText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
				// Finish is enabled only when the text names an existing workspace file.
				modelText.addModifyListener(e -> setPageComplete(ResourcesPlugin.getWorkspace().getRoot()
						.findMember(modelText.getText()) instanceof IFile));
				saveUndoButton = new Button(container, SWT.CHECK);
				saveUndoButton.setText("&Save the undo changes in the change model");
				saveUndoButton.setSelection(saveUndo);
				setPageComplete(false);
				setControl(container);
			}
		});
	}

	public boolean performFinish() {
		modelName = modelText.getText();
		saveUndo = saveUndoButton.getSelection();
		return true;
	}

	/**
	 * @return the workspace path of the chosen model, or "" unless Finish was pressed
	 */
	public String getModelName() {
		return modelName;
	}

	public boolean isSaveUndoSelected() {
		return saveUndo;
	}
}
