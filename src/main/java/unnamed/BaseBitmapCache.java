package unnamed;

import android.graphics.Bitmap;

import uk.co.senab.bitmapcache.BitmapLruCache;

public abstract class BaseBitmapCache 
{	
	protected BitmapLruCache diskCache;
	
	/**
	 * Add bitmap to cache if it is not cached yet
	 * 
	 * @param key cache key
	 * @param bitmap to be cached
	 */
	public void put(String key, Bitmap bitmap) 
	{
		// Putting a key that is already cached does nothing; the existing bitmap is kept.
		if (get(key) == null) 
			diskCache.put(key,bitmap);
	}
	
	/** 
	 * Get bitmap from cache
	 * 
	 * @param key cache key
	 * @return cached bitmap or null
	 */
	public Bitmap get(String key) 
	{
		// A missing entry returns null instead of calling getBitmap on null.
		return diskCache.get(key) == null ? null : diskCache.get(key).getBitmap();
	}
	
	/**
	 * Load bitmap of the given document page
	 */
	public abstract Bitmap load(int width, int height, BaseDocument document, int page);
}
