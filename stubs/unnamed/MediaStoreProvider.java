/*
 * Stand-in for Android's MediaStore, which Robolectric lacks: registered for the authority "media",
 * it lists every file under external storage (under Robolectric its root and the folder of its
 * public directories are apart) with its _data and mime_type, as the query of PdfHttpServer asks
 * ("mime_type = ?" or no selection).
 */
package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.net.URLConnection;

public class MediaStoreProvider extends ContentProvider {

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "_data", "mime_type"});
		// Only selectionArgs[0] is read, as a mime type, whatever the selection text says.
		// Projection and sortOrder are ignored too, unlike MediaStore, which applies the selection
		// and returns only the projected columns.
		String mimeType = selection == null ? null : selectionArgs[0];
		File storage = Environment.getExternalStorageDirectory();
		File publicFolders = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getParentFile();
		addFiles(cursor, storage, mimeType);
		if (!publicFolders.equals(storage))
			addFiles(cursor, publicFolders, mimeType);
		return cursor;
	}

	private static void addFiles(MatrixCursor cursor, File folder, String mimeType) {
		File[] files = folder.listFiles();
		if (files == null)
			return;
		for (File file : files) {
			if (file.isDirectory()) {
				addFiles(cursor, file, mimeType);
				continue;
			}
			String type = file.getName().toLowerCase().endsWith(".pdf") ? "application/pdf" : URLConnection.guessContentTypeFromName(file.getName());
			if (mimeType == null || mimeType.equals(type))
				cursor.addRow(new Object[] {cursor.getCount() + 1, file.getAbsolutePath(), type});
		}
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
