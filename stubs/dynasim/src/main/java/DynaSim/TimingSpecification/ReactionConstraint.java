/*
 * Stand-in for the DynaSim model plug-in, which no registry serves: not this project's code.
 */
package DynaSim.TimingSpecification;

public interface ReactionConstraint extends DelayConstraint {
}
