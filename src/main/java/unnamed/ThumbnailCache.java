/*
 * Groups a MuPDF core, its cookie, a context and the book's path in package-visible fields, so
 * only code in this package can read them.
 */
package unnamed;

import android.content.Context;

import com.artifex.mupdfdemo.MuPDFCore;

/**
 * The thumbnails of one book: its renderer and path.
 */
public class ThumbnailCache {
	MuPDFCore core;
	MuPDFCore.Cookie cookie;
	Context context;
	String path;

	public ThumbnailCache(MuPDFCore core, MuPDFCore.Cookie cookie, Context context, String path) {
		this.core = core;
		this.cookie = cookie;
		this.context = context;
		this.path = path;
	}
}
