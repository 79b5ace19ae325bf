/*
 * Stand-in for the DynaSim model plug-in, which no registry serves: not this project's code.
 * The one EPackage of the model, built in code.
 */
package DynaSim;

import DynaSim.TimingSpecification.AgeTimingConstraint;
import DynaSim.TimingSpecification.Constraint;
import DynaSim.TimingSpecification.ConstraintValidation;
import DynaSim.TimingSpecification.DelayConstraint;
import DynaSim.TimingSpecification.EventConstraint;
import DynaSim.TimingSpecification.ReactionConstraint;
import DynaSim.Tracing.EventOccurrence;
import DynaSim.impl.DynaSimFactoryImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * Every classifier sits in this one EPackage in this stub, even those whose interfaces live in the
 * TimingSpecification and Tracing Java packages, whereas generated EMF code gives each such Java
 * package its own EPackage; the stub also never puts itself in the EPackage registry, which a
 * generated package's init does.
 */
public class DynaSimPackage extends EPackageImpl {

	public static final String eNS_URI = "http://DynaSim";

	public static final DynaSimPackage eINSTANCE = new DynaSimPackage();

	private DynaSimPackage() {
		super(eNS_URI, new DynaSimFactoryImpl());
		setNsURI(eNS_URI);
		setName("DynaSim");
		setNsPrefix("DynaSim");
		EClass port = eClass("Port", Port.class, null);
		attribute(port, "name", EcorePackage.Literals.ESTRING);

		EClass occurrence = eClass("EventOccurrence", EventOccurrence.class, null);
		reference(occurrence, "port", port, 1, false);
		attribute(occurrence, "time", EcorePackage.Literals.ELONG);

		EClass validation = eClass("ConstraintValidation", ConstraintValidation.class, null);
		reference(validation, "start", occurrence, 1, false);
		reference(validation, "end", occurrence, 1, false);
		attribute(validation, "satisfied", EcorePackage.Literals.EBOOLEAN);

		EClass constraint = eClass("Constraint", Constraint.class, null);
		constraint.setAbstract(true);
		attribute(constraint, "name", EcorePackage.Literals.ESTRING);
		reference(constraint, "validations", validation, -1, true);

		EClass eventConstraint = eClass("EventConstraint", EventConstraint.class, constraint);
		reference(eventConstraint, "port", port, 1, false);

		EClass delay = eClass("DelayConstraint", DelayConstraint.class, constraint);
		delay.setAbstract(true);
		reference(delay, "stimulus", port, -1, false);
		reference(delay, "response", port, -1, false);
		attribute(delay, "minimumLatency", EcorePackage.Literals.ELONG);
		attribute(delay, "maximumLatency", EcorePackage.Literals.ELONG);

		eClass("AgeTimingConstraint", AgeTimingConstraint.class, delay);
		eClass("ReactionConstraint", ReactionConstraint.class, delay);
	}

	private EClass eClass(String name, Class<?> instanceClass, EClass superType) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(name);
		eClass.setInstanceClass(instanceClass);
		if (superType != null) {
			eClass.getESuperTypes().add(superType);
		}
		getEClassifiers().add(eClass);
		return eClass;
	}

	private static void attribute(EClass owner, String name, EClassifier type) {
		EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
		attribute.setName(name);
		attribute.setEType(type);
		owner.getEStructuralFeatures().add(attribute);
	}

	private static void reference(EClass owner, String name, EClass type, int upperBound, boolean containment) {
		EReference reference = EcoreFactory.eINSTANCE.createEReference();
		reference.setName(name);
		reference.setEType(type);
		reference.setUpperBound(upperBound);
		reference.setContainment(containment);
		owner.getEStructuralFeatures().add(reference);
	}
}
