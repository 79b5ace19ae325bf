package de.fraunhofer.esk.eclipse.wizards;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts the example archives into a project folder.
 */
public class ArchiveUtil {

	/**
	 * Extracts every entry of the zip file, folders included, under the folder prefix.
	 */
	public static void unzip(File file, String prefix) {
		try (ZipFile zip = new ZipFile(file)) {
			extract(zip, prefix);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Extracts every entry of the jar file, its manifest and folders included, under the folder
	 * prefix.
	 */
	public static void unjar(File file, String prefix) {
		try (JarFile jar = new JarFile(file)) {
			extract(jar, prefix);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void extract(ZipFile zip, String prefix) throws IOException {
		for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements();) {
			ZipEntry entry = entries.nextElement();
			File target = new File(prefix + entry.getName());
			if (entry.isDirectory()) {
				target.mkdirs();
				continue;
			}
			target.getParentFile().mkdirs();
			try (InputStream in = zip.getInputStream(entry)) {
				Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}
}
