package unnamed;

import android.graphics.Bitmap;

public class CacheEntry {
	private Bitmap bitmap;

	public CacheEntry(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
