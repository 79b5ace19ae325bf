/*
 * Wraps one example_category element as a new-wizard category whose id is derived from its
 * ordinal, and renders it as an org.eclipse.ui.newWizards contribution under the Examples
 * category.
 */
package de.fraunhofer.esk.eclipse.wizards;

import org.eclipse.core.runtime.IConfigurationElement;

public class CategoryType {

	public static final String ATT_NAME = "name"; //$NON-NLS-1$

	public static final String PARENTCATEGORY = "org.eclipse.ui.Examples"; //$NON-NLS-1$

	public static final String CATEGORYTEMPLATE = "de.fraunhofer.esk.eclipse.wizards.category"; //$NON-NLS-1$

	private final IConfigurationElement configElement;

	private final int ordinal;

	private final String name;

	public static final CategoryType UNKNOWN = new CategoryType();

	private CategoryType() {
		name = "Unknown";
		ordinal = 0;
		configElement = null;
	}

	public CategoryType(IConfigurationElement configElement, int ordinal) {
		this.configElement = configElement;
		this.ordinal = ordinal;
		// The name attribute is required: getAttribute with a null default throws
		// IllegalArgumentException when it is absent, which ExampleProxy logs before skipping the
		// element.
		this.name = getAttribute(configElement, ATT_NAME, null);
	}

	private static String getAttribute(IConfigurationElement configElement, String name, String defaultValue) {
		String value = configElement.getAttribute(name);
		if (value != null)
			return value;
		if (defaultValue != null)
			return defaultValue;
		throw new IllegalArgumentException("Missing " + name + " attribute");
	}

	private String xmlCategory = "<plugin><extension point=\"org.eclipse.ui.newWizards\">" //$NON-NLS-1$
			+ "<category id=\"%s\" name=\"%s\" parentCategory=\"%s\">" //$NON-NLS-1$
			+ "</category></extension></plugin>"; //$NON-NLS-1$

	public String getXML() {
		// Only the name is escaped, because the id and the parent category are built from fixed
		// constants and the ordinal.
		return String.format(xmlCategory, getID(), ExampleType.escape(getName()), PARENTCATEGORY);
	}

	public IConfigurationElement getConfigElement() {
		return configElement;
	}

	public int getOrdinal() {
		return ordinal;
	}

	public String getName() {
		return name;
	}

	/**
	 * Path that wizard contributions use as their category; for ordinal 2 this yields
	 * org.eclipse.ui.Examples/de.fraunhofer.esk.eclipse.wizards.category2.
	 */
	public String getFullID() {
		return PARENTCATEGORY + "/" + getID();
	}

	private String getID() {
		return CATEGORYTEMPLATE + getOrdinal();
	}

}
