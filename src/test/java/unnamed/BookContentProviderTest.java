/*
 * Checks the provider end to end through the application's ContentResolver. For recents, it checks
 * that three adds on two paths leave two rows in newest-first order. For bookmarks, it checks that
 * one bookmark is inserted, found by its id URI, excluded by an extra selection and deleted by id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookContentProviderTest {
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	@Test
	public void recentsAndBookmarksAreStoredAndFoundById() {
		TestUtil.addRecent("/books/a.pdf", 1);
		TestUtil.addRecent("/books/b.pdf", 2);
		// A second add for a.pdf with a later time leaves two rows, not three, and a.pdf with time
		// 3 sorts ahead of b.pdf with time 2.
		TestUtil.addRecent("/books/a.pdf", 3);
		try (Cursor recents = resolver.query(ContentContract.Recents.recentsUri, null, null, null, null)) {
			assertEquals(2, recents.getCount());
			recents.moveToFirst();
			assertEquals("/books/a.pdf", recents.getString(recents.getColumnIndexOrThrow("path")));
			// The filename column holds the last part of the path.
			assertEquals("a.pdf", recents.getString(recents.getColumnIndexOrThrow("filename")));
			recents.moveToNext();
			assertEquals("/books/b.pdf", recents.getString(recents.getColumnIndexOrThrow("path")));
		}

		ContentValues values = new ContentValues();
		values.put("path", "/books/a.pdf");
		values.put("pageno", 4);
		Uri bookmark = resolver.insert(ContentContract.Bookmarks.bookmarksUri, values);
		// The returned URI ends in the new row's id.
		long id = Long.parseLong(bookmark.getLastPathSegment());
		try (Cursor byId = resolver.query(ContentContract.Bookmarks.withId(id), null, null, null, null)) {
			byId.moveToFirst();
			assertEquals(1, byId.getCount());
			assertEquals(4, byId.getInt(byId.getColumnIndexOrThrow("pageno")));
		}
		// On a row URI the caller's selection is combined with the id using AND, so a pageno that
		// does not match finds nothing even though the id matches.
		try (Cursor none = resolver.query(ContentContract.Bookmarks.withId(id), null, "pageno = ?", new String[] {"5"}, null)) {
			assertEquals(0, none.getCount());
		}
		// An id with no row deletes nothing and returns 0.
		assertEquals(0, resolver.delete(ContentContract.Bookmarks.withId(id + 1), null, null));
		assertEquals(1, resolver.delete(ContentContract.Bookmarks.withId(id), null, null));
		try (Cursor bookmarks = resolver.query(ContentContract.Bookmarks.bookmarksUri, null, null, null, null)) {
			assertEquals(0, bookmarks.getCount());
		}
	}
}
