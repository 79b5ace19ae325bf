/*
 * Checks reaction constraints on simulated port events. For each occurrence of each stimulus
 * event, it looks through the response events for an occurrence that comes between the minimum and
 * maximum latency after it, and it records one ConstraintValidation per stimulus occurrence. The
 * bounds are set by the two-argument constructor, or by init from the delay constraint when the
 * three-argument check is called.
 */
package de.fraunhofer.esk.dynasim.analysis.analyses.portdelay;

import DynaSim.TimingSpecification.Constraint;
import DynaSim.TimingSpecification.ConstraintValidation;
import DynaSim.TimingSpecification.DelayConstraint;
import DynaSim.TimingSpecification.ReactionConstraint;
import DynaSim.TimingSpecification.TimingSpecificationFactory;

import de.fraunhofer.esk.dynasim.analysis.analyses.AnalysisUtil;
import de.fraunhofer.esk.dynasim.analysis.analyses.Event;
import de.fraunhofer.esk.dynasim.analysis.analyses.Time;

import java.util.ArrayList;

/**
 * Analysis for a reaction timing constraint.
 *
 */
public class ReactionConstraintAnalysis extends PortDelayAnalysis {

	/**
	 * Bounds read by the two-argument check; after the no-argument constructor they stay null
	 * until init or the other constructor sets them.
	 */
	private Time upper;
	private Time lower;
	
	public Class<? extends Constraint> getConstraintClass() {
		return ReactionConstraint.class;
	}
	
	/** 
	 * @see PortDelayAnalysis 
	 */
	public ReactionConstraintAnalysis(){
		super();
	}
	
	/** 
	 * @see PortDelayAnalysis 
	 */
	public ReactionConstraintAnalysis(Time lo, Time up){
		
		lower = lo;
		upper = up;
	}
	
	/** 
	 * @see PortDelayAnalysis 
	 */
	public ArrayList<ConstraintValidation> check(ArrayList<Event> stimuli,
			ArrayList<Event> responses) {

		ArrayList<ConstraintValidation> validationList = new ArrayList<ConstraintValidation>();
		ConstraintValidation theValidation;
		for (Event e : stimuli){
			for (Time t : e.getDynamics()){
				theValidation = TimingSpecificationFactory.eINSTANCE
						.createConstraintValidation();
				// The position of the time in dynamics is used to pick the matching occurrence
				// from eventOcc, so both lists are read as parallel.
				theValidation.setStart(e.getEventOcc().get(
						e.getDynamics().indexOf(t)));
				for (Event r : responses){
					// only the first matching occurrence of each response is taken
					for (Time u : r.getDynamics()){
						// A response at u matches when t + lower <= u <= t + upper; for t = 10,
						// lower = 2 and upper = 5, any response from 12 to 15 matches, and a later
						// response event with a match replaces the end set by an earlier one.
						if (t.add(lower).compareTo(u) <= 0
								&& t.add(upper).compareTo(u) >= 0) {
							System.out.println("Found: " + u.getValue());
							theValidation.setEnd(r.getEventOcc().get(
									r.getDynamics().indexOf(u)));
							theValidation.setSatisfied(true);
							break;
						}
					}
				}
				validationList.add(theValidation);
			}
		}
		return validationList;
	}

	/** 
	 * @see PortDelayAnalysis 
	 */
	protected ArrayList<ConstraintValidation> check(ArrayList<Event> stimuli,
			ArrayList<Event> responses, DelayConstraint c) {

		init(c);
		return check(stimuli, responses);
		
	}

	/**
	 * Turns the constraint's minimum and maximum latency into Time values so the two-argument
	 * check can use them.
	 */
	private void init(DelayConstraint c){
		upper = AnalysisUtil.getTime(c.getMaximumLatency());
		lower = AnalysisUtil.getTime(c.getMinimumLatency());		
	}
}
