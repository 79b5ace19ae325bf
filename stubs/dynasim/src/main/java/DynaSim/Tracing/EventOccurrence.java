/*
 * Stand-in for the DynaSim model plug-in, which no registry serves: not this project's code.
 */
package DynaSim.Tracing;

import DynaSim.Port;

import org.eclipse.emf.ecore.EObject;

public interface EventOccurrence extends EObject {
	Port getPort();

	long getTime();
}
