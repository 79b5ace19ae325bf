/*
 * Copies the sample model and change model into a temporary folder that is mapped as platform
 * project p. It then runs ApplyChangeModelHandler with a selection naming the change file and the
 * storeBackup parameter given. The workbench window and page are dynamic proxies, and a timer
 * closes the summary dialog. Afterwards the files on disk must show the new latency in the model
 * and the old value in the change model.
 */
package de.fraunhofer.esk.dynasim.analysis.handlers;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.change.ChangePackage;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.ISources;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ApplyChangeModelHandlerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void appliesTheSelectedChangeModelAndStoresTheReverseChanges() throws Exception {
		Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("*", new XMIResourceFactoryImpl());
		// Referencing ChangePackage builds the EMF change package, so the change model's classes
		// resolve when it is loaded.
		ChangePackage.eINSTANCE.eClass();
		Path project = folder.newFolder("p").toPath();
		for (String name : new String[] { "model.dynasim", "change.xmi" }) {
			Files.copy(Path.of("../example/sample", name), project.resolve(name));
		}
		// platform:/resource/p/ now resolves to the temporary copies; the trailing separator makes
		// the mapped URI a folder prefix.
		EcorePlugin.getPlatformResourceMap().put("p", URI.createFileURI(project + File.separator));

		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		// Every method of this page, getSelection included, answers a selection whose one element
		// is the string L/p/change.xmi.
		IWorkbenchPage page = proxy(IWorkbenchPage.class, new StructuredSelection("L/p/change.xmi"));
		EvaluationContext context = new EvaluationContext(null, new Object());
		// Every method of the window answers the page, so the handler reaches the selection
		// through it.
		context.addVariable(ISources.ACTIVE_WORKBENCH_WINDOW_NAME, proxy(IWorkbenchWindow.class, page));
		context.addVariable(ISources.ACTIVE_SHELL_NAME, shell);
		// Closes the summary dialog once it is open.
		display.timerExec(1000, () -> {
			for (Shell open : display.getShells()) {
				// The test's own shell stays open, and every other shell is closed.
				if (open != shell) {
					open.close();
				}
			}
		});
		new ApplyChangeModelHandler().execute(new ExecutionEvent(null,
				Map.of("de.fraunhofer.esk.dynasim.analysis.commandParameter.storeBackup", "y"), null, context));

		// The sample change model raises maximumLatency of both constraints from 20 to 50.
		String model = Files.readString(project.resolve("model.dynasim"));
		// The file content is passed as the failure message, so a failed assertion prints the
		// whole model.
		assertTrue(model, model.contains("<DynaSim:AgeTimingConstraint") && model.contains("maximumLatency=\"50\"")
				&& !model.contains("maximumLatency=\"20\""));
		String change = Files.readString(project.resolve("change.xmi"));
		// The change model now holds the old value 20 and no 50, which shows the reverse changes
		// were saved into it.
		assertTrue(change, change.contains("dataValue=\"20\"") && !change.contains("dataValue=\"50\""));
	}

	/** An interface whose every method answers the given object. */
	private static <T> T proxy(Class<T> type, Object answer) {
		// The handler ignores the method and arguments, so even toString or hashCode answer the
		// same object. A method whose return type cannot hold that object fails with a
		// ClassCastException.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> answer));
	}
}
