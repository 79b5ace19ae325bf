/*
 * Stand-in for the DynaSim model plug-in, which no registry serves: not this project's code.
 */
package DynaSim.TimingSpecification;

import DynaSim.Port;

import org.eclipse.emf.common.util.EList;

public interface DelayConstraint extends Constraint {
	EList<Port> getStimulus();

	EList<Port> getResponse();

	long getMinimumLatency();

	long getMaximumLatency();
}
