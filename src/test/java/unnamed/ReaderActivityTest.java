/*
 * Opens a generated three-page PDF in ReaderActivity through a view intent and checks the activity
 * end to end. It checks that the book is recorded in recents, that the page strip shows three
 * labelled pages and renders thumbnails, and that a bookmark inserted through the content resolver
 * appears in the bookmark strip. Tapping that bookmark must scroll the page strip to its page. The
 * steps depend on order: the strip is scrolled back to the start before the bookmark is added, so
 * the final wait can only pass if the tap moved it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.io.File;

import photoginc.pdfreader.R;

@RunWith(RobolectricTestRunner.class)
public class ReaderActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Reads the page_no label of the holder at the given adapter position; the holder is null for
	 * a position not laid out, so callers wait for it first.
	 */
	private static String pageNumber(RecyclerView strip, int position) {
		return ((TextView) strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.page_no)).getText().toString();
	}

	@Test
	public void opensTheBookWithItsPagesAndBookmarks() throws Exception {
		File book = TestUtil.pdf(new File(app.getFilesDir(), "three.pdf"), Color.RED, Color.GREEN, Color.BLUE);
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(book.getPath()));
		ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, view).setup().get();

		try (Cursor recents = app.getContentResolver().query(ContentContract.Recents.recentsUri, null, null, null, null)) {
			recents.moveToFirst();
			assertEquals(book.getPath(), recents.getString(recents.getColumnIndexOrThrow("path")));
		}

		final RecyclerView pages = (RecyclerView) reader.findViewById(R.id.pages);
		assertEquals(3, pages.getAdapter().getItemCount());
		final ImageView firstPage = (ImageView) pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail);
		// Thumbnails are drawn off the main thread, so this waits for a drawable with a real width
		// rather than just any placeholder.
		TestUtil.waitFor(() -> firstPage.getDrawable() != null && firstPage.getDrawable().getIntrinsicWidth() > 0);
		assertEquals("1", pageNumber(pages, 0));
		pages.scrollToPosition(2);
		TestUtil.waitFor(() -> pages.findViewHolderForAdapterPosition(2) != null);
		// Labels are one-based: adapter position 2 shows "3".
		assertEquals("3", pageNumber(pages, 2));
		pages.scrollToPosition(0);
		// Returns to the start so that the final check at the end proves the bookmark tap scrolled
		// the strip.
		TestUtil.waitFor(() -> ((LinearLayoutManager) pages.getLayoutManager()).findLastVisibleItemPosition() < 2);

		ContentValues bookmark = new ContentValues();
		bookmark.put("path", book.getPath());
		// The page number is zero-based, so page 2 here is shown as "3" below.
		bookmark.put("pageno", 2);
		app.getContentResolver().insert(ContentContract.Bookmarks.bookmarksUri, bookmark);
		final RecyclerView bookmarks = (RecyclerView) reader.findViewById(R.id.bookmarks);
		// The bookmark strip picks up the inserted row only after the looper runs, so this waits
		// for its first holder to exist.
		TestUtil.waitFor(() -> bookmarks.findViewHolderForAdapterPosition(0) != null);
		assertEquals(1, bookmarks.getAdapter().getItemCount());
		assertEquals("3", pageNumber(bookmarks, 0));

		bookmarks.findViewHolderForAdapterPosition(0).itemView.performClick();
		TestUtil.waitFor(() -> ((LinearLayoutManager) pages.getLayoutManager()).findLastVisibleItemPosition() == 2);
	}
}
