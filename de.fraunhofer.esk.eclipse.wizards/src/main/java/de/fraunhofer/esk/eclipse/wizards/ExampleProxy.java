/*
 * Reads the contributions to this plug-in's examples extension point into two arrays, categories
 * and examples, and keeps them in static caches. The first getter call fills both caches together,
 * so later calls from the activator and from each wizard instance see the same arrays in the same
 * order. Each example keeps a reference to its category, and its ordinal equals its index in the
 * examples array.
 */
package de.fraunhofer.esk.eclipse.wizards;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

public class ExampleProxy {

	public static final String TAG_EXTENSIONPOINTNAME = "examples"; //$NON-NLS-1$

	public static final String TAG_EXAMPLE = "example"; //$NON-NLS-1$

	public static final String TAG_CATEGORY = "example_category"; //$NON-NLS-1$

	private static ExampleType[] cachedExamples;

	private static CategoryType[] cachedCategory;

	public static CategoryType[] getCategories() {

		if (cachedCategory == null)
			fillCache();
		return cachedCategory;
	}

	public static ExampleType[] getExamples() {

		if (cachedExamples == null)
			fillCache();
		return cachedExamples;
	}

	private static void fillCache() {

		IConfigurationElement[] configElements;

		IExtension[] extensions = Platform.getExtensionRegistry().getExtensionPoint(Activator.PLUGIN_ID, TAG_EXTENSIONPOINTNAME).getExtensions();

		final List<CategoryType> foundCategory = new ArrayList<CategoryType>();
		final List<ExampleType> foundExamples = new ArrayList<ExampleType>();

		for (int i = 0; i < extensions.length; i++) {
			configElements = extensions[i].getConfigurationElements();

			for (int j = 0; j < configElements.length; j++) {
				// Passing the current list size as the ordinal gives each kept category a unique,
				// consecutive ordinal; elements that are not example_category yield null and are
				// skipped along with their children.
				CategoryType catProxy = parseCategory(configElements[j], foundCategory.size());
				CategoryType tempCat = null;

				if (catProxy != null) {

					Iterator<CategoryType> itCat = foundCategory.iterator();

					// Categories are merged by exact name: a second category element with the same
					// name is dropped, and its examples attach to the category found first, so two
					// extensions each declaring "Demos" give one Demos category holding both sets
					// of examples.
					while (itCat.hasNext()) {
						CategoryType cat = itCat.next();
						if (cat.getName().compareTo(catProxy.getName()) == 0)
							tempCat = cat;
					}

					if (tempCat == null)
						foundCategory.add(catProxy);
					else
						catProxy = tempCat;

					IConfigurationElement[] configExamples = configElements[j].getChildren();

					for (int k = 0; k < configExamples.length; k++) {
						// The ordinal is the example's future index in cachedExamples, which
						// GenericExampleWizard uses to look the example up again from its
						// initialization data.
						ExampleType examProxy = parseExample(configExamples[k], foundExamples.size(), catProxy);
						if (examProxy != null) {
							foundExamples.add(examProxy);
						}
					}
				}

			}
		}

		cachedCategory = foundCategory.toArray(new CategoryType[foundCategory.size()]);
		cachedExamples = foundExamples.toArray(new ExampleType[foundExamples.size()]);
	}

	private static ExampleType parseExample(IConfigurationElement configElement, int ordinal, CategoryType category) {
		if (!configElement.getName().equals(TAG_EXAMPLE))
			return null;

		try {
			return new ExampleType(configElement, ordinal, category);
		} catch (Exception e) {
			String name = configElement.getAttribute(ExampleType.ATT_NAME);
			if (name == null)
				name = "[missing name attribute]"; //$NON-NLS-1$
			String msg = "Failed to load Example with name " //$NON-NLS-1$
					+ name + " in " //$NON-NLS-1$
					+ configElement.getDeclaringExtension().getNamespaceIdentifier();
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, Activator.PLUGIN_ID, msg, e));
			return null;
		}
	}

	private static CategoryType parseCategory(IConfigurationElement configElement, int ordinal) {
		if (!configElement.getName().equals(TAG_CATEGORY))
			return null;

		try {
			return new CategoryType(configElement, ordinal);
		} catch (Exception e) {
			String name = configElement.getAttribute(ExampleType.ATT_NAME);
			if (name == null)
				name = "[missing name attribute]"; //$NON-NLS-1$
			String msg = "Failed to load Category with name " //$NON-NLS-1$
					+ name + " in " //$NON-NLS-1$
					+ configElement.getDeclaringExtension().getNamespaceIdentifier();
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, Activator.PLUGIN_ID, msg, e));
			return null;
		}
	}

}
