/*
 * File helpers: extension and name from a path, temp files in a named temp subfolder, copying, and
 * picking a free file name.
 */
package org.op.tools.files;

import java.io.*;
import java.nio.file.*;

public class FileTools {

	public static String getExtension(String file) {
		String name = getFileName(file);
		int dot = name.lastIndexOf('.');
		// Only the last dot counts: a.tar.gz gives gz, and a name with no dot gives an empty
		// string.
		return dot < 0 ? "" : name.substring(dot + 1);
	}

	public static String getFileName(String file) {
		return new File(file).getName();
	}

	public static File createTempFile(String folderName, String ext) {
		try {
			File dir = new File(System.getProperty("java.io.tmpdir"), folderName);
			dir.mkdirs();
			File f = File.createTempFile("tmp", "." + ext, dir);
			// Deleted when the JVM exits normally.
			f.deleteOnExit();
			return f;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void copyFile(String from, String to) throws IOException {
		Files.copy(Paths.get(from), Paths.get(to), StandardCopyOption.REPLACE_EXISTING);
	}

	public static String makeSureDoesNotExist(String file) {
		String ext = getExtension(file);
		// Removes the dot and extension, so clip.mp4 gives base clip.
		String base = ext.isEmpty() ? file : file.substring(0, file.length() - ext.length() - 1);
		String name = file;
		// Tries numbered names until one is free: if clip.mp4 and clip_1.mp4 exist, clip_2.mp4 is
		// returned.
		for (int i = 1; new File(name).exists(); i++) {
			name = base + "_" + i + (ext.isEmpty() ? "" : "." + ext);
		}
		return name;
	}
}
