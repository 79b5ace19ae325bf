/*
 * Checks age timing constraints on simulated port events. For each occurrence of each response
 * event, it looks through the stimulus events for an occurrence that lies between the minimum and
 * maximum latency before it, and it records one ConstraintValidation per response occurrence. The
 * latency bounds come from the two-argument constructor, or from the delay constraint given to the
 * three-argument check, which stores them in the fields before calling the two-argument check.
 */
package de.fraunhofer.esk.dynasim.analysis.analyses.portdelay;

import DynaSim.TimingSpecification.AgeTimingConstraint;
import DynaSim.TimingSpecification.Constraint;
import DynaSim.TimingSpecification.ConstraintValidation;
import DynaSim.TimingSpecification.DelayConstraint;
import DynaSim.TimingSpecification.TimingSpecificationFactory;

import de.fraunhofer.esk.dynasim.analysis.analyses.AnalysisUtil;
import de.fraunhofer.esk.dynasim.analysis.analyses.Event;
import de.fraunhofer.esk.dynasim.analysis.analyses.Time;

import java.util.ArrayList;

/**
 * Analysis for an age timing constraint.
 *
 */
public class AgeTimingConstraintAnalysis extends PortDelayAnalysis {

	/**
	 * Latency bounds read by the two-argument check; the no-argument constructor leaves both null,
	 * so they have to be set by the other constructor or by the three-argument check first.
	 */
	private Time upper;
	private Time lower;
	

	public Class<? extends Constraint> getConstraintClass() {
		return AgeTimingConstraint.class;
	}
	
	/** 
	 * @see PortDelayAnalysis 
	 */
	public AgeTimingConstraintAnalysis(){
		super();
	}
	
	/** 
	 * @see PortDelayAnalysis 
	 */
	public AgeTimingConstraintAnalysis(Time lo, Time up){
		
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
		for (Event e : responses){
			for (Time t : e.getDynamics()){
				theValidation = TimingSpecificationFactory.eINSTANCE
						.createConstraintValidation();
				// Dynamics and eventOcc are used as parallel lists: the position of the time in
				// one picks the matching occurrence in the other.
				theValidation.setEnd(e.getEventOcc().get(
						e.getDynamics().indexOf(t)));
				for (Event r : stimuli){
					// only the first matching occurrence of each stimulus is taken
					for (Time u : r.getDynamics()){
						// A stimulus at u matches when t - upper <= u <= t - lower; for t = 10,
						// lower = 2 and upper = 5, any stimulus from 5 to 8 matches, and a later
						// stimulus event with its own match overwrites the start set by an earlier
						// one.
						if (t.substract(upper).compareTo(u) <= 0
								&& t.substract(lower).compareTo(u) >= 0) {
							System.out.println("Found: " + u.getValue());
							theValidation.setStart(r.getEventOcc().get(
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
		
		upper = AnalysisUtil.getTime(c.getMaximumLatency());
		lower = AnalysisUtil.getTime(c.getMinimumLatency());	
		return check(stimuli, responses);
		
	}

}
