/*
 * Builds a zip and a jar, each holding an empty folder entry and one file entry. Both are
 * extracted with ArchiveUtil into separate folders, and the test checks that the folder and the
 * file content arrive.
 */
package de.fraunhofer.esk.eclipse.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ArchiveUtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File archive(String name) throws Exception {
		File file = folder.newFile(name);
		// JarOutputStream built without a manifest writes none, so both archives hold the same two
		// entries.
		try (ZipOutputStream out = name.endsWith(".jar") ? new JarOutputStream(new FileOutputStream(file))
				: new ZipOutputStream(new FileOutputStream(file))) {
			// putNextEntry closes the previous entry, so the folder entry stays empty and the
			// bytes written below belong to the file entry.
			out.putNextEntry(new ZipEntry("empty/"));
			out.putNextEntry(new ZipEntry("model/sample.dynasim"));
			out.write("content".getBytes());
		}
		return file;
	}

	private void assertExtracted(File project) throws Exception {
		assertTrue(new File(project, "empty").isDirectory());
		assertEquals("content", Files.readString(new File(project, "model/sample.dynasim").toPath()));
	}

	@Test
	public void extractsEveryEntryOfAZipAndAJar() throws Exception {
		File zipProject = folder.newFolder("zip");
		// ArchiveUtil joins the prefix and entry names by plain concatenation, so the prefix must
		// end with the separator.
		ArchiveUtil.unzip(archive("a.zip"), zipProject.getPath() + File.separator);
		assertExtracted(zipProject);

		File jarProject = folder.newFolder("jar");
		ArchiveUtil.unjar(archive("a.jar"), jarProject.getPath() + File.separator);
		assertExtracted(jarProject);
	}
}
