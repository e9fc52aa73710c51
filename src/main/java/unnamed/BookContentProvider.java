/*
 * Routes each content URI through the UriMatcher to a table. For a single-row URI it adds an _ID
 * condition, with the id taken from the last path segment, to the caller's selection and
 * arguments. Queries, inserts, updates and deletes then run on the helper's database. Writes
 * notify observers of the URI only when rows changed.
 */
package unnamed;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.Arrays;

/**
 * Recents and bookmarks, at the URIs of ContentContract, over the tables of DatabaseHelper.
 */
public class BookContentProvider extends ContentProvider {
	/**
	 * Indexed by match code divided by 2: codes 0 and 1 map to recents, and codes 2 and 3 map to
	 * bookmark.
	 */
	private static final String[] TABLES = {"recents", "bookmark"};
	private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		// Even codes name a whole table, odd codes one row of it.
		String authority = ContentContract.contentUri.getAuthority();
		matcher.addURI(authority, "pdf_recents", 0);
		matcher.addURI(authority, "pdf_recents/#", 1);
		matcher.addURI(authority, "pdf_bookmark", 2);
		matcher.addURI(authority, "pdf_bookmark/#", 3);
	}

	private DatabaseHelper helper;

	@Override
	public boolean onCreate() {
		helper = new DatabaseHelper(getContext());
		return true;
	}

	/**
	 * An unknown URI throws rather than falling through to a default table.
	 */
	private static int match(Uri uri) {
		int code = matcher.match(uri);
		if (code == UriMatcher.NO_MATCH)
			throw new IllegalArgumentException("Unknown URI " + uri);
		return code;
	}

	private static String whereOf(Uri uri, String selection) {
		// Whole-table URIs pass the caller's selection through unchanged, including null.
		if (match(uri) % 2 == 0)
			return selection;
		String byId = BaseColumns._ID + " = ?";
		// The caller's clause is wrapped in parentheses so an OR inside it cannot bypass the id
		// test. For example, pageno = ? becomes (pageno = ?) AND _id = ?.
		return selection == null ? byId : "(" + selection + ") AND " + byId;
	}

	private static String[] argsOf(Uri uri, String[] selectionArgs) {
		if (match(uri) % 2 == 0)
			return selectionArgs;
		// The id is appended last to match the placeholder that whereOf puts last. For example,
		// args {5} on pdf_bookmark/7 become {5, 7}.
		String id = uri.getLastPathSegment();
		if (selectionArgs == null)
			return new String[] {id};
		String[] args = Arrays.copyOf(selectionArgs, selectionArgs.length + 1);
		args[selectionArgs.length] = id;
		return args;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int code = match(uri);
		// Only whole-recents queries default to newest first. Bookmark queries and single-row
		// queries keep the caller's order, or none.
		if (sortOrder == null && code == 0)
			sortOrder = "addtime DESC";
		Cursor cursor = helper.getReadableDatabase().query(TABLES[code / 2], projection,
				whereOf(uri, selection), argsOf(uri, selectionArgs), null, null, sortOrder);
		// Registers the cursor for change notices on this URI, which the write methods below send.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Only the table is taken from the URI. SQLiteDatabase.insert returns -1 on failure, which
		// becomes a null result and sends no notice.
		long id = helper.getWritableDatabase().insert(TABLES[match(uri) / 2], null, values);
		if (id < 0)
			return null;
		getContext().getContentResolver().notifyChange(uri, null);
		// For example, an insert on pdf_bookmark that creates row 12 returns pdf_bookmark/12.
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().update(TABLES[match(uri) / 2], values,
				whereOf(uri, selection), argsOf(uri, selectionArgs));
		// Observers are told only when at least one row actually changed.
		if (count > 0)
			getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().delete(TABLES[match(uri) / 2],
				whereOf(uri, selection), argsOf(uri, selectionArgs));
		if (count > 0)
			getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		// For example, pdf_recents gives vnd.android.cursor.dir/vnd.photoginc.pdfreader.recents,
		// and pdf_bookmark/3 gives vnd.android.cursor.item/vnd.photoginc.pdfreader.bookmark.
		return "vnd.android.cursor." + (match(uri) % 2 == 0 ? "dir" : "item") + "/vnd.photoginc.pdfreader." + TABLES[match(uri) / 2];
	}
}
