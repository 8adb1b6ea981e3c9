/*
 * Streams each entry of the archive to a file under the target directory, creating folders as
 * needed and overwriting files that already exist.
 */
package com.tordavia.android.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {

	/** Unpacks the zip archive into destDir; entries that would land outside destDir are refused. */
	public static void unzip(String zipPath, String destDir) throws IOException {
		File dest = new File(destDir);
		dest.mkdirs();
		// The trailing separator stops a sibling such as "/data/out2" from passing the prefix
		// check for "/data/out".
		String destCanonical = dest.getCanonicalPath() + File.separator;
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
			ZipEntry entry;
			byte[] buffer = new byte[8192];
			while ((entry = zip.getNextEntry()) != null) {
				File file = new File(dest, entry.getName());
				// An escaping entry aborts the whole unpack, and files from earlier entries stay
				// written.
				if (!file.getCanonicalPath().startsWith(destCanonical)) {
					throw new IOException("Entry outside the target directory: " + entry.getName());
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(file)) {
					int n;
					// read returns -1 at the end of the current entry, not at the end of the
					// archive.
					while ((n = zip.read(buffer)) > 0) {
						out.write(buffer, 0, n);
					}
				}
			}
		}
	}
}
