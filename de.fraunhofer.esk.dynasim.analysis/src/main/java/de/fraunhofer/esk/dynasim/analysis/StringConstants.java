package de.fraunhofer.esk.dynasim.analysis;

/**
 * Shared by the command handlers of this plug-in.
 */
public interface StringConstants {
}
