package com.experitest.talberen.model;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * File helpers of the studio's model.
 */
public class FileUtils {

	/**
	 * Reads the stream as UTF-8 text and closes it.
	 */
	public static String read(InputStream in) throws IOException {
		// A null stream, as from a missing classpath resource, gives an IOException instead of a
		// NullPointerException.
		if (in == null)
			throw new IOException("No such resource");
		// Closes the stream even when reading fails.
		try (InputStream input = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			input.transferTo(out);
			return out.toString(StandardCharsets.UTF_8);
		}
	}

	/**
	 * The document as indented XML text.
	 */
	public static String toString(Document doc) {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(doc), new StreamResult(writer));
			return writer.toString();
		} catch (Exception e) {
			// Transformer failures become unchecked, with the cause kept.
			throw new IllegalStateException("Cannot write XML: " + e.getMessage(), e);
		}
	}

	/**
	 * Adds to the list every file under the folder, at any depth, that the filter accepts.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void collectFiles(File folder, FilenameFilter filter, List files) {
		File[] children = folder.listFiles();
		// listFiles gives null for a path that is not a readable folder; nothing is added then.
		if (children == null)
			return;
		// Folders are always descended and never added themselves. The filter gets the holding
		// folder and the file name, as FilenameFilter expects.
		for (File child : children) {
			if (child.isDirectory())
				collectFiles(child, filter, files);
			else if (filter.accept(folder, child.getName()))
				files.add(child);
		}
	}

	public static void copyFile(File source, File target) throws IOException {
		if (target.getParentFile() != null)
			target.getParentFile().mkdirs();
		// An existing target is replaced.
		Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * Whether a file under the source folder is also at the same place under the target folder.
	 */
	public static boolean hasDuplicates(File source, File target) {
		File[] children = source.listFiles();
		if (children == null)
			return false;
		for (File child : children) {
			File other = new File(target, child.getName());
			// Folders are compared by recursing. Only a file found in both places counts; a folder
			// present in both does not.
			if (child.isDirectory() ? hasDuplicates(child, other) : other.isFile())
				return true;
		}
		return false;
	}

	/**
	 * Extracts the zip file into the folder.
	 *
	 * @param overwrite whether files already in the folder are replaced
	 */
	public static void unzip(File zip, File folder, boolean overwrite) throws IOException {
		folder.mkdirs();
		// The trailing separator keeps a sibling with the same prefix, e.g. "out-x" beside "out",
		// from counting as inside. An entry resolving outside the folder, e.g. "../a", fails
		// before anything of it is written.
		String root = folder.getCanonicalPath() + File.separator;
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				File file = new File(folder, entry.getName());
				if (!file.getCanonicalPath().startsWith(root))
					throw new IOException("Entry outside the target folder: " + entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// Without overwrite an existing file is skipped, and the stream moves on to the
				// next entry.
				if (file.exists() && !overwrite)
					continue;
				// Parent folders are made here because an archive may list files without entries
				// for their folders.
				file.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(file)) {
					// Copies only the current entry; the stream ends at the entry's end.
					in.transferTo(out);
				}
			}
		}
	}
}
