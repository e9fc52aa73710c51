/*
 * Opens a PdfCore for the path in the launching intent, records the book in recents and builds two
 * horizontal strips on that core. One strip shows every page, and the other shows the bookmarked
 * pages from a query filtered by path. A content observer re-runs that query whenever bookmarks
 * change and swaps the new cursor into its adapter. The observer is registered in onCreate and
 * removed in onDestroy.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import photoginc.pdfreader.R;

/**
 * Opens the PDF whose path is the intent's data: a strip of its pages and a strip of its
 * bookmarked pages; a tap on either brings that page into view in the pages strip.
 */
public class ReaderActivity extends Activity {
	private String path;
	private PageThumbnailAdapter bookmarksAdapter;
	private ContentObserver bookmarksObserver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent's data must be set, and its path part is the file to open.
		path = getIntent().getData().getPath();
		PdfCore core;
		try {
			core = new PdfCore(this, path);
		} catch (Exception e) {
			e.printStackTrace();
			finish();
			return;
		}

		ContentValues recent = new ContentValues();
		recent.put("path", path);
		recent.put("filename", AppUtils.getDisplayName(path));
		recent.put("addtime", System.currentTimeMillis());
		// The current time as addtime puts this book first under the provider's default
		// newest-first order for recents.
		getContentResolver().insert(ContentContract.Recents.recentsUri, recent);

		setContentView(R.layout.activity_reader);
		final RecyclerView pages = (RecyclerView) findViewById(R.id.pages);
		pages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		PageListAdapter pagesAdapter = new PageListAdapter(core, this, path);
		// The page number a tap reports is used directly as the strip's scroll position.
		pagesAdapter.setListener(pageNo -> pages.scrollToPosition(pageNo));
		pages.setAdapter(pagesAdapter);

		RecyclerView bookmarks = (RecyclerView) findViewById(R.id.bookmarks);
		bookmarks.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		bookmarksAdapter = new PageThumbnailAdapter(core, this, path, queryBookmarks());
		// A bookmark tap scrolls the pages strip, not the bookmarks strip.
		bookmarksAdapter.setListener(pageNo -> pages.scrollToPosition(pageNo));
		bookmarks.setAdapter(bookmarksAdapter);

		// A handler on the main looper makes onChange run on the UI thread, where the adapter may
		// be touched.
		bookmarksObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
			@Override
			public void onChange(boolean selfChange) {
				bookmarksAdapter.swapCursor(queryBookmarks());
			}
		};
		// Passing true also delivers changes on descendant URIs, such as a single bookmark's URI
		// with its id appended.
		getContentResolver().registerContentObserver(ContentContract.Bookmarks.bookmarksUri, true, bookmarksObserver);
	}

	private Cursor queryBookmarks() {
		// Only this book's bookmarks, sorted by page number.
		return getContentResolver().query(ContentContract.Bookmarks.bookmarksUri, null, "path = ?", new String[] {path}, "pageno");
	}

	@Override
	protected void onDestroy() {
		// Null when onCreate returned early because the file failed to open.
		if (bookmarksObserver != null)
			getContentResolver().unregisterContentObserver(bookmarksObserver);
		super.onDestroy();
	}
}
