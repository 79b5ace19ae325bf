package de.fraunhofer.esk.dynasim.analysis.analyses.portdelay;

import DynaSim.TimingSpecification.Constraint;
import DynaSim.TimingSpecification.ConstraintValidation;
import DynaSim.TimingSpecification.DelayConstraint;

import de.fraunhofer.esk.dynasim.analysis.analyses.AnalysisUtil;
import de.fraunhofer.esk.dynasim.analysis.analyses.DynaSimModelAnalysis;
import de.fraunhofer.esk.dynasim.analysis.analyses.Event;
import de.fraunhofer.esk.dynasim.analysis.framework.interfaces.AnalysisException;

import java.util.ArrayList;

/**
 * Superclass for all DynaSim constraint-based Analyses.
 *
 */
public abstract class PortDelayAnalysis extends DynaSimModelAnalysis {

	/** 
	 * @see DynaSimModelAnalysis#getConstraintClass() 
	 */
	public abstract Class<? extends Constraint> getConstraintClass();

	/**
	 * Checks if a given delay constraint is fulfilled for the given stimuli and responses.
	 * 
	 * @param stimuli - Stimulus events
	 * @param responses - Response events
	 * @param c - The actual constraint
	 * 
	 * @return Validation set for the given constraint
	 */
	protected abstract ArrayList<ConstraintValidation> check(
			ArrayList<Event> stimuli, ArrayList<Event> responses,
			DelayConstraint c);

	/**
	 * Only delay constraints may be passed here, since this cast fails for any other type.
	 */
	protected final ArrayList<ConstraintValidation> analyseConstraint(
			Constraint constraint) throws AnalysisException {

		DelayConstraint c = (DelayConstraint) constraint;
		if (c == null) {
			throw new AnalysisException(
					String
							.format(
									"Error in Constraint Specification:\n%s\n\nPortDelay not found.",
									constraint));
		}

		// Stimulus and response ports are converted to events of the current model. The subclass
		// then compares their occurrences.
		ArrayList<Event> stimulus = AnalysisUtil.convertDynaSimPortListToTADLEventList(c
				.getStimulus(), getModel());
		ArrayList<Event> response = AnalysisUtil.convertDynaSimPortListToTADLEventList(c
				.getResponse(), getModel());

		return check(stimulus, response, c);
	}

}
