/*
 * Loads the model named by the first argument and runs the age timing and reaction analyses on it
 * in turn. Each analysis goes through preAnalyse, analyse and postAnalyse, and its outcome goes to
 * a handler that prints it. Both analyses write their validations into the same loaded Resource,
 * so the final listing of top-level constraints shows the results of both.
 */
package de.fraunhofer.esk.dynasim.example;

import DynaSim.DynaSimPackage;
import DynaSim.TimingSpecification.Constraint;
import DynaSim.TimingSpecification.ConstraintValidation;
import DynaSim.Tracing.EventOccurrence;

import de.fraunhofer.esk.dynasim.analysis.analyses.portdelay.AgeTimingConstraintAnalysis;
import de.fraunhofer.esk.dynasim.analysis.analyses.portdelay.ReactionConstraintAnalysis;
import de.fraunhofer.esk.dynasim.analysis.framework.interfaces.AnalysisException;
import de.fraunhofer.esk.dynasim.analysis.framework.interfaces.AnalysisProgress;
import de.fraunhofer.esk.dynasim.analysis.framework.interfaces.IAnalysis;
import de.fraunhofer.esk.dynasim.analysis.framework.interfaces.IAnalysisHandler;

import java.io.File;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

/**
 * Runs the age timing and reaction analyses on the .dynasim model named on the command line and
 * prints every constraint's validations.
 */
public class RunAnalyses {

	public static void main(String[] args) {
		// Only the dynasim extension is mapped to XMI, so the argument must name a file ending in
		// .dynasim.
		Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("dynasim", new XMIResourceFactoryImpl());
		DynaSimPackage.eINSTANCE.eClass();
		// The path is made absolute first, because a relative file URI would be resolved against
		// nothing. A missing argument ends the program with ArrayIndexOutOfBoundsException.
		Resource model = new ResourceSetImpl().getResource(URI.createFileURI(new File(args[0]).getAbsolutePath()), true);
		// The lambda implements done and prints the result name, the message and the status's
		// message on one line.
		IAnalysisHandler handler = (result, msg, status) -> System.out.println(result + ": " + msg + " - " + status.getMessage());

		for (IAnalysis analysis : new IAnalysis[] { new AgeTimingConstraintAnalysis(), new ReactionConstraintAnalysis() }) {
			String name = analysis.getClass().getSimpleName();
			try {
				analysis.preAnalyse(model);
				// analyse gives false when no constraint got a validation, and this includes a
				// model without any constraint of that type.
				if (analysis.analyse(new AnalysisProgress(new NullProgressMonitor(), name))) {
					handler.done(name, "validations produced", IAnalysisHandler.STATUS_SUCCESS);
				} else {
					handler.done(name, "no validations produced", IAnalysisHandler.STATUS_FAILED);
				}
			} catch (AnalysisException e) {
				// Failures of preAnalyse and analyse are both reported here, and the loop then
				// goes on to the next analysis.
				handler.done(name, e.getMessage(), IAnalysisHandler.STATUS_FAILED);
			} finally {
				analysis.postAnalyse();
			}
		}

		// Only top-level contents are listed, so constraints nested deeper in the model are not
		// printed.
		for (EObject object : model.getContents()) {
			if (object instanceof Constraint) {
				System.out.println(((Constraint) object).getName() + ":");
				for (ConstraintValidation validation : ((Constraint) object).getValidations()) {
					System.out.println("  " + (validation.isSatisfied() ? "satisfied" : "violated")
							+ " start " + time(validation.getStart()) + " end " + time(validation.getEnd()));
				}
			}
		}
	}

	private static String time(EventOccurrence occurrence) {
		// "-" marks a validation without that occurrence, as in AnalysesTest.
		return occurrence == null ? "-" : Long.toString(occurrence.getTime());
	}
}
