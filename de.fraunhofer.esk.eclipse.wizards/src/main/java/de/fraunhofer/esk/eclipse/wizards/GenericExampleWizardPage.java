package de.fraunhofer.esk.eclipse.wizards;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Asks for the name of the project that the example is extracted into.
 */
public class GenericExampleWizardPage extends WizardPage {

	private Text projectText;

	/**
	 * Constructor for GenericExampleWizardPage.
	 */
	public GenericExampleWizardPage(String title, ISelection selection) {
		super("wizardPage"); //$NON-NLS-1$
		setTitle(title);
		setDescription("Creates a new project holding the example.");
		setPageComplete(false);
	}

	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		container.setLayout(new GridLayout(2, false));
		new Label(container, SWT.NULL).setText("&Project name:");
		projectText = new Text(container, SWT.BORDER | SWT.SINGLE);
		projectText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Finish stays disabled while no project name is given.
		projectText.addModifyListener(e -> setPageComplete(!getProject().isEmpty()));
		setControl(container);
	}

	public String getProject() {
		return projectText.getText();
	}
}
