/*
 * Stand-in for the DynaSim model plug-in, which no registry serves: not this project's code.
 */
package DynaSim.TimingSpecification;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Constraint extends EObject {
	String getName();

	EList<ConstraintValidation> getValidations();
}
