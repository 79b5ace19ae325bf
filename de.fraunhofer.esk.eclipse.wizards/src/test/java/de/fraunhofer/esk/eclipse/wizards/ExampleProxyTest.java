/*
 * Builds a private extension registry from inline plugin XML with three example_category elements,
 * two of them named Models, and installs it as the default registry before ExampleProxy reads it.
 * The test checks that categories of the same name are merged and that examples are numbered
 * across categories. It also checks the ids and wizard class strings in the generated XML, and
 * that XML's special characters come back unchanged.
 */
package de.fraunhofer.esk.eclipse.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class ExampleProxyTest {

	/**
	 * The names are written with entities that the registry's parser decodes, so ExampleProxy
	 * receives the raw characters and getXML must escape them again.
	 */
	private static final String PLUGIN = "<plugin><extension-point id=\"examples\" name=\"Examples\"/>"
			+ "<extension point=\"de.fraunhofer.esk.eclipse.wizards.examples\">"
			+ "<example_category name=\"Models\"><example name=\"A\" archive=\"a.zip\"/></example_category>"
			+ "<example_category name=\"Tools &amp; Co\"><example name=\"B\" archive=\"b.jar\"/></example_category>"
			+ "<example_category name=\"Models\"><example name=\"&quot;C&quot; &lt;3&gt;\" archive=\"c.zip\" description=\"third &amp; last\"/>"
			+ "</example_category>"
			+ "</extension></plugin>";

	@Test
	public void readsCategoriesAndExamplesFromTheRegistry() throws Exception {
		Object token = new Object();
		// One token serves as master and user key, which lets this test add contributions.
		IExtensionRegistry registry = RegistryFactory.createRegistry(null, token, token);
		// With the contributor named Activator.PLUGIN_ID, the extension point id examples becomes
		// the qualified id that the extension element names.
		registry.addContribution(new ByteArrayInputStream(PLUGIN.getBytes()),
				ContributorFactorySimple.createContributor(Activator.PLUGIN_ID), false, null, null, token);
		// This sets the default provider for the whole JVM, and RegistryFactory refuses a second
		// one once a default is set.
		RegistryFactory.setDefaultRegistryProvider(() -> registry);

		CategoryType[] categories = ExampleProxy.getCategories();
		ExampleType[] examples = ExampleProxy.getExamples();

		// The second "Models" category merges into the first.
		assertEquals(2, categories.length);
		assertEquals("Tools & Co", categories[1].getName());
		assertEquals(3, examples.length);
		assertEquals("\"C\" <3>", examples[2].getName());
		// Ordinals count examples over all categories in document order: A is 0, B is 1 and C is
		// 2.
		assertEquals(2, examples[2].getOrdinal());
		// category0 is the merged Models category, which comes first.
		assertTrue(categories[0].getXML().contains("id=\"de.fraunhofer.esk.eclipse.wizards.category0\""));
		String xml = examples[2].getXML();
		assertTrue(xml, xml.contains("category=\"org.eclipse.ui.Examples/de.fraunhofer.esk.eclipse.wizards.category0\""));
		// The ordinal follows the colon after the wizard class name.
		assertTrue(xml, xml.contains("class=\"de.fraunhofer.esk.eclipse.wizards.GenericExampleWizard:2\""));
		// Names and descriptions with XML's special characters come back unchanged from the XML.
		assertEquals("Tools & Co", parse(categories[1].getXML(), "category").getAttribute("name"));
		Element wizard = parse(xml, "wizard");
		assertEquals("\"C\" <3>", wizard.getAttribute("name"));
		assertEquals("third & last", wizard.getTextContent());
	}

	/**
	 * Parses the string and returns the first element with that tag, or null if there is none.
	 */
	private static Element parse(String xml, String tag) throws Exception {
		return (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getElementsByTagName(tag).item(0);
	}
}
