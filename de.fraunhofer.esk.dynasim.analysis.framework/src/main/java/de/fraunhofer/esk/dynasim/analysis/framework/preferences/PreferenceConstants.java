package de.fraunhofer.esk.dynasim.analysis.framework.preferences;

/**
 * Constant definitions for plug-in preferences
 */
public class PreferenceConstants {
}
