/*
 * Loads the sample model anew before each test and runs the age timing and reaction analyses
 * through preAnalyse and analyse. Each validation of one constraint becomes a line of satisfied
 * flag, start time and end time, with "-" where an occurrence is missing. The other tests check
 * that a context which is not a Resource is rejected, and that an EventConstraint without a port
 * stops a PortAnalysis with an exception.
 */
package de.fraunhofer.esk.dynasim.analysis.analyses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import DynaSim.DynaSimPackage;
import DynaSim.TimingSpecification.Constraint;
import DynaSim.TimingSpecification.ConstraintValidation;
import DynaSim.TimingSpecification.EventConstraint;

import de.fraunhofer.esk.dynasim.analysis.analyses.port.PortAnalysis;
import de.fraunhofer.esk.dynasim.analysis.analyses.portdelay.AgeTimingConstraintAnalysis;
import de.fraunhofer.esk.dynasim.analysis.analyses.portdelay.ReactionConstraintAnalysis;
import de.fraunhofer.esk.dynasim.analysis.framework.interfaces.AnalysisException;
import de.fraunhofer.esk.dynasim.analysis.framework.interfaces.AnalysisProgress;

import java.util.ArrayList;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs the analyses on the example's sample model: sensor occurrences at 100, 200, 300, actuator
 * occurrences at 110, 250, 315, both constraints with latencies 5..20.
 */
public class AnalysesTest {

	private Resource model;

	@Before
	public void loadModel() {
		// Every file extension is mapped to XMI, so the .dynasim file loads without a resource
		// factory of its own.
		Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("*", new XMIResourceFactoryImpl());
		// Referencing eINSTANCE builds the DynaSim package before the model is read, so its
		// classes can be resolved while loading.
		DynaSimPackage.eINSTANCE.eClass();
		// The path is relative to the working directory, so the test must run from a folder beside
		// the example folder.
		model = new ResourceSetImpl().getResource(URI.createFileURI("../example/sample/model.dynasim"), true);
	}

	/**
	 * The constraint argument is an index into the model's top-level contents, and the element
	 * there must be a Constraint. The assertTrue fails if the analysis produced no validations at
	 * all.
	 */
	private String run(DynaSimModelAnalysis analysis, int constraint) throws AnalysisException {
		analysis.preAnalyse(model);
		assertTrue(analysis.analyse(new AnalysisProgress(new NullProgressMonitor(), "test")));
		StringBuilder result = new StringBuilder();
		for (ConstraintValidation v : ((Constraint) model.getContents().get(constraint)).getValidations()) {
			result.append(v.isSatisfied()).append(' ').append(v.getStart() == null ? "-" : v.getStart().getTime())
					.append(' ').append(v.getEnd() == null ? "-" : v.getEnd().getTime()).append('\n');
		}
		return result.toString();
	}

	@Test
	public void ageTimingValidatesEachResponse() throws AnalysisException {
		// Responses 110 and 315 come 10 and 15 after stimuli 100 and 300, inside 5..20. Response
		// 250 comes 50 after 200, so its line has no start and is false.
		assertEquals("true 100 110\nfalse - 250\ntrue 300 315\n", run(new AgeTimingConstraintAnalysis(), 8));
	}

	@Test
	public void reactionValidatesEachStimulus() throws AnalysisException {
		// Stimulus 200 has no response within 20 after it, because 250 is 50 later, so its line
		// has no end and is false.
		assertEquals("true 100 110\nfalse 200 -\ntrue 300 315\n", run(new ReactionConstraintAnalysis(), 9));
		// A second run replaces the validations instead of adding to them.
		assertEquals(3, run(new ReactionConstraintAnalysis(), 9).split("\n").length);
	}

	@Test
	public void contextThatIsNoModelIsRejected() {
		// A String is not a Resource, so preAnalyse throws before any model is stored.
		assertThrows(AnalysisException.class, () -> new ReactionConstraintAnalysis().preAnalyse("model"));
	}

	@Test
	public void eventConstraintWithoutPortIsReported() throws AnalysisException {
		// The new EventConstraint is created reflectively with no port set and goes at the end of
		// the top-level contents.
		model.getContents().add(EcoreUtil.create((EClass) DynaSimPackage.eINSTANCE.getEClassifier("EventConstraint")));
		// check returns no validations, so the only thing that can fail here is the port lookup.
		PortAnalysis analysis = new PortAnalysis() {
			public Class<? extends Constraint> getConstraintClass() {
				return EventConstraint.class;
			}

			protected ArrayList<ConstraintValidation> check(Event event, EventConstraint c) {
				return new ArrayList<ConstraintValidation>();
			}
		};
		analysis.preAnalyse(model);
		AnalysisException e = assertThrows(AnalysisException.class,
				() -> analysis.analyse(new AnalysisProgress(new NullProgressMonitor(), "test")));
		// Only the end of the message is fixed; any prefix the analysis adds is not checked.
		assertTrue(e.getMessage().endsWith("Port not found."));
	}
}
