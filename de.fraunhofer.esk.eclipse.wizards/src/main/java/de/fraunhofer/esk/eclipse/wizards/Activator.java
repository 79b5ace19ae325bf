/*
 * Turns the example categories and examples collected by ExampleProxy into new-wizard extension
 * contributions when the plug-in starts. For each category, then each example, start serializes
 * getXML() into a byte stream. It adds that stream to the runtime extension registry under the
 * contributor of this plug-in's examples extension point, so the workbench lists the examples as
 * wizards without static plugin.xml entries for them. The shared instance is also exposed through
 * getDefault, which ExampleProxy uses for logging.
 */
package de.fraunhofer.esk.eclipse.wizards;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.eclipse.core.internal.registry.ExtensionRegistry;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin implements IStartup {

	// The plug-in ID
	public static final String PLUGIN_ID = "de.fraunhofer.esk.eclipse.wizards"; //$NON-NLS-1$

	// The shared instance
	private static Activator plugin;

	/**
	 * The constructor
	 */
	public Activator() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set before the registry loops, because the first ExampleProxy call parses the extensions
		// and logs failures through getDefault().
		plugin = this;
		IExtensionRegistry registry = RegistryFactory.getRegistry();
		// The registry only accepts contributions given with its own user token, and that token is
		// only reachable through the internal ExtensionRegistry class.
		final Object key = ((ExtensionRegistry) registry).getTemporaryUserToken();
		for (int i = 0; i < ExampleProxy.getCategories().length; i++) {
			ByteArrayInputStream is = new ByteArrayInputStream(ExampleProxy.getCategories()[i].getXML().toString().getBytes());
			try {
				// With persist set to false these contributions last only for the current session;
				// a rejected contribution is printed and the loop goes on with the next one.
				registry.addContribution(is, Platform.getExtensionRegistry().getExtensionPoint(PLUGIN_ID, ExampleProxy.TAG_EXTENSIONPOINTNAME).getContributor(), false, null, null, key);
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} finally {
				try {
					is.close();
				} catch (IOException e1) {
				}
			}
		}
		for (int i = 0; i < ExampleProxy.getExamples().length; i++) {
			ByteArrayInputStream is = new ByteArrayInputStream(ExampleProxy.getExamples()[i].getXML().toString().getBytes());
			try {
				registry.addContribution(is, Platform.getExtensionRegistry().getExtensionPoint(PLUGIN_ID, ExampleProxy.TAG_EXTENSIONPOINTNAME).getContributor(), false, null, null, key);
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} finally {
				try {
					is.close();
				} catch (IOException e1) {
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 * 
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

	public void earlyStartup() {
	}
}
