/*
 * Two file helpers: one gives a path's last name element, and the other copies a file after
 * creating the target's folders, overwriting any file already at the target.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class AppUtils {

	/**
	 * The file's name without its folders.
	 */
	public static String getDisplayName(String path) {
		return new File(path).getName();
	}

	public static void copyFile(File src, File dst) throws IOException {
		// Creates any missing parent folders first, so a copy into a new directory does not fail.
		dst.getParentFile().mkdirs();
		Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
