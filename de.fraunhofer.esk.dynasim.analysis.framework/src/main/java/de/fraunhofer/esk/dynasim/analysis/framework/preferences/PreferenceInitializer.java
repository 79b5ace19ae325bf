/*
 * Runs when the platform needs the analysis framework plug-in's default preferences; it fetches
 * the plug-in's preference store without setting any default values.
 */
package de.fraunhofer.esk.dynasim.analysis.framework.preferences;

import de.fraunhofer.esk.dynasim.analysis.framework.Activator;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;

/**
 * Class used to initialize default preference values.
 */
public class PreferenceInitializer extends AbstractPreferenceInitializer {

    @Override
    public void initializeDefaultPreferences() {

        Activator.getDefault().getPreferenceStore();
    }

}
