/*
 * Stand-in for the DynaSim model plug-in, which no registry serves: not this project's code.
 * Creates the model objects; their features are stored reflectively by DynamicEObjectImpl.
 */
package DynaSim.impl;

import DynaSim.Port;
import DynaSim.DynaSimPackage;
import DynaSim.TimingSpecification.AgeTimingConstraint;
import DynaSim.TimingSpecification.ConstraintValidation;
import DynaSim.TimingSpecification.EventConstraint;
import DynaSim.TimingSpecification.ReactionConstraint;
import DynaSim.TimingSpecification.TimingSpecificationFactory;
import DynaSim.Tracing.EventOccurrence;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class DynaSimFactoryImpl extends EFactoryImpl implements TimingSpecificationFactory {

	@Override
	public EObject create(EClass eClass) {
		ModelObject object;
		switch (eClass.getName()) {
		case "Port":
			object = new PortImpl();
			break;
		case "EventOccurrence":
			object = new EventOccurrenceImpl();
			break;
		case "ConstraintValidation":
			object = new ConstraintValidationImpl();
			break;
		case "EventConstraint":
			object = new EventConstraintImpl();
			break;
		case "AgeTimingConstraint":
			object = new AgeTimingConstraintImpl();
			break;
		case "ReactionConstraint":
			object = new ReactionConstraintImpl();
			break;
		default:
			throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
		object.eSetClass(eClass);
		return object;
	}

	public ConstraintValidation createConstraintValidation() {
		return (ConstraintValidation) create((EClass) DynaSimPackage.eINSTANCE.getEClassifier("ConstraintValidation"));
	}

	static class ModelObject extends DynamicEObjectImpl {
		Object get(String feature) {
			return eGet(eClass().getEStructuralFeature(feature));
		}

		void set(String feature, Object value) {
			eSet(eClass().getEStructuralFeature(feature), value);
		}

		@SuppressWarnings("unchecked")
		<T> EList<T> list(String feature) {
			return (EList<T>) get(feature);
		}
	}

	static class PortImpl extends ModelObject implements Port {
	}

	static class EventOccurrenceImpl extends ModelObject implements EventOccurrence {
		public Port getPort() {
			return (Port) get("port");
		}

		public long getTime() {
			return (Long) get("time");
		}
	}

	static class ConstraintValidationImpl extends ModelObject implements ConstraintValidation {
		public EventOccurrence getStart() {
			return (EventOccurrence) get("start");
		}

		public void setStart(EventOccurrence value) {
			set("start", value);
		}

		public EventOccurrence getEnd() {
			return (EventOccurrence) get("end");
		}

		public void setEnd(EventOccurrence value) {
			set("end", value);
		}

		public boolean isSatisfied() {
			return (Boolean) get("satisfied");
		}

		public void setSatisfied(boolean value) {
			set("satisfied", value);
		}
	}

	static class ConstraintImpl extends ModelObject {
		public String getName() {
			return (String) get("name");
		}

		public EList<ConstraintValidation> getValidations() {
			return list("validations");
		}
	}

	static class EventConstraintImpl extends ConstraintImpl implements EventConstraint {
		public Port getPort() {
			return (Port) get("port");
		}
	}

	static class DelayConstraintImpl extends ConstraintImpl {
		public EList<Port> getStimulus() {
			return list("stimulus");
		}

		public EList<Port> getResponse() {
			return list("response");
		}

		public long getMinimumLatency() {
			return (Long) get("minimumLatency");
		}

		public long getMaximumLatency() {
			return (Long) get("maximumLatency");
		}
	}

	static class AgeTimingConstraintImpl extends DelayConstraintImpl implements AgeTimingConstraint {
	}

	static class ReactionConstraintImpl extends DelayConstraintImpl implements ReactionConstraint {
	}
}
