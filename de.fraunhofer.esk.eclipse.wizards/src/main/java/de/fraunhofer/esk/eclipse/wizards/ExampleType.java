package de.fraunhofer.esk.eclipse.wizards;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * One example, an archive inside the contributing bundle, offered as its own new-project wizard.
 */
public class ExampleType {

	/** Attribute name of {@value} */
	public static final String ATT_NAME = "name"; //$NON-NLS-1$

	/** Attribute name of {@value} */
	public static final String ATT_ARCHIVE = "archive"; //$NON-NLS-1$

	/** Attribute name of {@value} */
	public static final String ATT_DESCRIPTION = "description"; //$NON-NLS-1$

	/** Attribute name of {@value} */
	public static final String ATT_ICON = "icon"; //$NON-NLS-1$

	private final IConfigurationElement configElement;

	private final int ordinal;

	private final CategoryType category;

	/** The name of the example */
	private final String name;

	/** The name of the archive */
	private final String archive;

	/** The description of the example */
	private final String description;

	/** The name of the icon */
	private final String icon;

	/**
	 * Generates an unknown example instance. This can be used as placeholder instead of null references.
	 */
	public static final ExampleType UNKNOWN = new ExampleType();

	private ExampleType() {
		name = "Unknown";
		archive = "Unknown";
		description = "Unknown";
		icon = "Unknown";
		ordinal = 0;
		category = null;
		configElement = null;
	}

	/**
	 * Initialize this object from the given config element.
	 * 
	 * @param configElement
	 *            the element that describes the example.
	 * @param category
	 * @throws IllegalArgumentException
	 *             if name or archive attributes are missing
	 */
	public ExampleType(IConfigurationElement configElement, int ordinal, CategoryType category) {
		this.configElement = configElement;
		this.ordinal = ordinal;
		this.category = category;
		// Name and archive are required and throw if missing. Description and icon fall back to an
		// empty string.
		this.name = getAttribute(configElement, ATT_NAME, null);
		this.archive = getAttribute(configElement, ATT_ARCHIVE, null);
		this.description = getAttribute(configElement, ATT_DESCRIPTION, ""); //$NON-NLS-1$
		this.icon = getAttribute(configElement, ATT_ICON, ""); //$NON-NLS-1$
	}

	private static String getAttribute(IConfigurationElement configElement, String name, String defaultValue) {
		String value = configElement.getAttribute(name);
		if (value != null)
			return value;
		if (defaultValue != null)
			return defaultValue;
		throw new IllegalArgumentException("Missing " + name + " attribute"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The text after the colon in class is handed to GenericExampleWizard.setInitializationData as
	 * its data. Here it is the example's ordinal.
	 */
	private String xmlWizard = "<plugin><extension point=\"org.eclipse.ui.newWizards\">" //$NON-NLS-1$
			+ "<wizard category=\"%s\" class=\"de.fraunhofer.esk.eclipse.wizards.GenericExampleWizard:%s\"" //$NON-NLS-1$
			+ " id=\"de.fraunhofer.esk.eclipse.wizards.genericwizard%s\" name=\"%s\" icon=\"%s\"><description>%s</description></wizard></extension></plugin>"; //$NON-NLS-1$

	public String getXML() {
		String iconpath = null;

		// With no icon, or if the lookup fails, iconpath stays null and %s writes the text null
		// into the icon attribute.
		if (!getIcon().isEmpty()) {
			// The icon is looked up in the bundle that declared the example, not in this one.
			URL iconURL = Platform.getBundle(getConfigElement().getContributor().getName()).getResource(getIcon());
			URL fileURL;
			try {
				// toFileURL extracts the resource to a file if the bundle is packed.
				if (iconURL == null)
					throw new FileNotFoundException(getIcon());
				fileURL = FileLocator.toFileURL(iconURL);
				iconpath = fileURL.toString();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		// Example: ordinal 3 in category 1 gives category
		// org.eclipse.ui.Examples/de.fraunhofer.esk.eclipse.wizards.category1, class
		// GenericExampleWizard:3 and id genericwizard3.
		return String.format(xmlWizard, category.getFullID(), getOrdinal(), getOrdinal(), escape(getName()), iconpath,
				escape(getDescription()));
	}

	/** Escapes the characters that XML does not allow as such in attribute values and text. */
	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
	}

	public IConfigurationElement getConfigElement() {
		return configElement;
	}

	public String getName() {
		return name;
	}

	public int getOrdinal() {
		return ordinal;
	}

	public String getArchive() {
		return archive;
	}

	public String getDescription() {
		return description;
	}

	public String getIcon() {
		return icon;
	}
}
