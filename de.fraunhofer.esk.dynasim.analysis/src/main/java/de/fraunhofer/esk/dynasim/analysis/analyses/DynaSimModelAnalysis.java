package de.fraunhofer.esk.dynasim.analysis.analyses;

import DynaSim.TimingSpecification.Constraint;
import DynaSim.TimingSpecification.ConstraintValidation;

import de.fraunhofer.esk.dynasim.analysis.framework.interfaces.AnalysisException;
import de.fraunhofer.esk.dynasim.analysis.framework.interfaces.AnalysisProgress;
import de.fraunhofer.esk.dynasim.analysis.framework.interfaces.IAnalysis;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * Superclass for all analyses of the constraints in a DynaSim model.
 */
public abstract class DynaSimModelAnalysis implements IAnalysis {

	private Resource model;

	/**
	 * @return the type of constraint that this analysis validates
	 */
	public abstract Class<? extends Constraint> getConstraintClass();

	/**
	 * @return the validations of the given constraint
	 */
	protected abstract ArrayList<ConstraintValidation> analyseConstraint(Constraint constraint)
			throws AnalysisException;

	/**
	 * @param context the Resource of the model to analyse
	 */
	public void preAnalyse(Object context) throws AnalysisException {
		if (!(context instanceof Resource)) {
			throw new AnalysisException("No DynaSim model given.");
		}
		model = (Resource) context;
	}

	/**
	 * Replaces the validations of every constraint of {@link #getConstraintClass()} in the model.
	 */
	public boolean analyse(AnalysisProgress progress) throws AnalysisException {
		List<Constraint> constraints = new ArrayList<Constraint>();
		for (Iterator<EObject> it = model.getAllContents(); it.hasNext();) {
			EObject object = it.next();
			if (getConstraintClass().isInstance(object)) {
				constraints.add((Constraint) object);
			}
		}
		progress.beginWork(constraints.size());
		boolean result = false;
		for (Constraint constraint : constraints) {
			ArrayList<ConstraintValidation> validations = analyseConstraint(constraint);
			constraint.getValidations().clear();
			constraint.getValidations().addAll(validations);
			result |= !validations.isEmpty();
			progress.worked(1);
		}
		return result;
	}

	public Resource getModel() {
		return model;
	}

	public void postAnalyse() {
	}
}
