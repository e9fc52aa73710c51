package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 
 * Base class which describes the simple memory caching
 * 
 */
public abstract class BaseMemoryCache 
{	
	/**
	 * Null until a subclass assigns it.
	 */
	protected LruCache<String, Bitmap> memoryCache; //Internal cache
}
