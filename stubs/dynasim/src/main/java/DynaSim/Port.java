/*
 * Stand-in for the DynaSim model plug-in, which no registry serves: not this project's code.
 */
package DynaSim;

import org.eclipse.emf.ecore.EObject;

public interface Port extends EObject {
}
