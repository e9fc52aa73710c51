package unnamed;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class ContentContract {

	/**
	 * These URIs resolve only if a content provider declares the authority photoginc.pdfreader.
	 */
	public static final Uri		contentUri	= Uri.parse("content://photoginc.pdfreader");

	/**
	 * Constructor
	 */
	public ContentContract() {};

	/**
	 * Recent files contract class
	 * 
	 */
	public static final class Recents implements BaseColumns {

		public static final Uri		recentsUri	= ContentContract.contentUri.buildUpon().appendPath("pdf_recents").build();

		/**
		 * Builds URI with appended id of specified record
		 * 
		 * @param id
		 *            of specified record
		 * @return URI with appended id
		 */
		public static Uri withId(long id) {

			return ContentUris.withAppendedId(recentsUri, id);
		}

		/**
		 * Constructor
		 */
		public Recents() {};
	}

	/**
	 * Bookmarks contract class
	 * 
	 */
	public static final class Bookmarks implements BaseColumns {

		public static final Uri		bookmarksUri	= ContentContract.contentUri.buildUpon().appendPath("pdf_bookmark").build();

		/**
		 * Builds URI with appended id of specified record
		 * 
		 * @param id
		 *            of specified record
		 * @return URI with appended id
		 */
		public static Uri withId(long id) {

			return ContentUris.withAppendedId(bookmarksUri, id);
		}

		/**
		 * Constructor
		 */
		public Bookmarks() {};
	}
}
