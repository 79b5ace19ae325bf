/*
 * Stand-in for the DynaSim model plug-in, which no registry serves: not this project's code.
 */
package DynaSim.TimingSpecification;

import DynaSim.Tracing.EventOccurrence;

import org.eclipse.emf.ecore.EObject;

public interface ConstraintValidation extends EObject {
	EventOccurrence getStart();

	void setStart(EventOccurrence value);

	EventOccurrence getEnd();

	void setEnd(EventOccurrence value);

	boolean isSatisfied();

	void setSatisfied(boolean value);
}
