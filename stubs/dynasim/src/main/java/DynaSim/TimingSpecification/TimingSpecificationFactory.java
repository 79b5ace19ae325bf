/*
 * Stand-in for the DynaSim model plug-in, which no registry serves: not this project's code.
 */
package DynaSim.TimingSpecification;

import DynaSim.DynaSimPackage;

import org.eclipse.emf.ecore.EFactory;

public interface TimingSpecificationFactory extends EFactory {
	TimingSpecificationFactory eINSTANCE = (TimingSpecificationFactory) DynaSimPackage.eINSTANCE.getEFactoryInstance();

	ConstraintValidation createConstraintValidation();
}
