package de.fraunhofer.esk.dynasim.analysis.analyses.port;

import DynaSim.TimingSpecification.Constraint;
import DynaSim.TimingSpecification.ConstraintValidation;
import DynaSim.TimingSpecification.EventConstraint;

import de.fraunhofer.esk.dynasim.analysis.analyses.AnalysisUtil;
import de.fraunhofer.esk.dynasim.analysis.analyses.DynaSimModelAnalysis;
import de.fraunhofer.esk.dynasim.analysis.analyses.Event;
import de.fraunhofer.esk.dynasim.analysis.framework.interfaces.AnalysisException;

import java.util.ArrayList;

/**
 * Superclass for all DynaSim event-based Analyses.
 *
 */
public abstract class PortAnalysis extends DynaSimModelAnalysis{

	/** 
	 * @see DynaSimModelAnalysis#getConstraintClass() 
	 */
	public abstract Class<? extends Constraint> getConstraintClass();
	
	/**
	 * Checks if a given constraint (set in the event) is fulfilled, i.e. if it's not negatively validated.
	 * 
	 * @param event - The event that is the source of the constraint
	 * @param c - The actual constraint
	 * @return Validation set for the given constraint
	 */
	protected abstract ArrayList<ConstraintValidation> check(Event event, 
			EventConstraint c);

	/**
	 * Only event constraints may be passed here, since any other constraint type fails this cast.
	 * The port is then turned into an event and checked by the subclass.
	 */
	protected final ArrayList<ConstraintValidation> analyseConstraint(
			Constraint constraint) throws AnalysisException {

		EventConstraint c = (EventConstraint) constraint;
		// A constraint without a port cannot be mapped to an event, so it is reported as a
		// specification error that names the constraint.
		if (c.getPort() == null){
			throw new AnalysisException(String.format("Error in Constraint Specification:\n%s\n\nPort not found.", c.getName()));
		}
		Event event = AnalysisUtil.convertDynaSimPortToTADLEvent(c.getPort(), getModel());
		return check(event, c);
	}
	
	
}
