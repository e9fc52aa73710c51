/*
 * Provides one process-wide bitmap cache, kept both in memory and on disk, that renders a PDF page
 * into a bitmap the first time a document's key is requested. The private constructor picks the
 * cache directory and builds the BitmapLruCache. getInstance creates that object lazily on first
 * use. load either returns the cached bitmap or draws the page through the document's PdfCore and
 * stores the result under the document key.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

import uk.co.senab.bitmapcache.BitmapLruCache;
import uk.co.senab.bitmapcache.CacheableBitmapDrawable;

import photoginc.pdfreader.BookReaderApplication;
import photoginc.pdfreader.R;

public class FileBitmapCache extends BaseBitmapCache 
{
	private static FileBitmapCache instance;
	
	private FileBitmapCache()
	{
		File cacheDir = null;
		
		// Check for sdcard 
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			cacheDir = new File(Environment.getExternalStorageDirectory() + BookReaderApplication.getAppContext().
				getString(R.string.bitmap_cache_path));
		else
			cacheDir = new File(BookReaderApplication.getAppContext().getFilesDir() + BookReaderApplication.getAppContext().
				getString(R.string.bitmap_cache_path));
		    	
    	// Creates any missing parent folders so the disk cache has a directory to write into.
    	cacheDir.mkdirs();
    	
		BitmapLruCache.Builder diskBuilder = new BitmapLruCache.Builder(BookReaderApplication.getAppContext());
		// Enables the memory layer, sized from the heap, in front of the disk layer.
		diskBuilder.setMemoryCacheEnabled(true).setMemoryCacheMaxSizeUsingHeapSize();
		diskBuilder.setDiskCacheEnabled(true).setDiskCacheLocation(cacheDir);
		diskCache = diskBuilder.build();
	}
	
	public static BaseBitmapCache getInstance() 
	{
		if (instance == null) 
			instance = new FileBitmapCache();
		
		return instance;
	}
	
	@Override
	public Bitmap load(int width, int height, BaseDocument document, int page) 
	{
		
		Bitmap image = null;
		
		// The lookup key is the document key alone, so the page number and size only matter on a
		// miss.
		CacheableBitmapDrawable entry = diskCache.get(document.getKey());
		if (entry == null) 
		{
			// Not cached yet: render the page at width x height and cache it.
			PdfCore core = document.getCore();
			// A 600 x 800 ARGB_8888 bitmap uses 4 bytes per pixel, which is 1,920,000 bytes.
			image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			// Draws the whole page area, from the origin over width x height, into the new bitmap.
			core.drawPage(image, page, width, height, 0, 0, width, height, core.new Cookie());
			if (image != null) 
				put(document.getKey(),image);
		}
		else
			image = get(document.getKey());
		
		return image;
	}
}
