package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.io.File;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class FileBitmapCacheTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void loadRendersThePageOnceAndCachesIt() throws Exception {
		File file = TestUtil.pdf(new File(app.getFilesDir(), "pages.pdf"), Color.BLUE, Color.RED);
		ParcelablePdfDocument document = new ParcelablePdfDocument(file.getPath());

		Bitmap page = FileBitmapCache.getInstance().load(40, 20, document, 1);
		assertEquals(40, page.getWidth());
		assertEquals(20, page.getHeight());
		assertEquals(android.graphics.Color.RED, page.getPixel(20, 10));
		assertSame(page, FileBitmapCache.getInstance().load(40, 20, document, 0));
	}

	@Test
	public void diskKeepsBitmapsAndDropsTheLeastRecentlyUsed() throws Exception {
		File directory = new File(app.getCacheDir(), "bitmaps");
		DiskLruCache cache = new DiskLruCache.Builder(app).setMemoryCache(true).setDefaults()
				.setDiskCache(true).setDirectory(directory).build();
		// Three bitmaps of random pixels, each a PNG of about 4.8 MB: the default 10 MB holds two.
		Random random = new Random(1);
		for (String key : new String[] {"a", "b"}) {
			int[] pixels = random.ints(1100 * 1100).toArray();
			cache.put(key, Bitmap.createBitmap(pixels, 1100, 1100, Bitmap.Config.ARGB_8888));
			Thread.sleep(20);
		}
		DiskLruCache fromDisk = new DiskLruCache.Builder(app).setDefaults().setDiskCache(true).setDirectory(directory).build();
		Bitmap a = fromDisk.get("a").getBitmap();
		assertEquals(1100, a.getWidth());
		Thread.sleep(20);
		cache.put("c", Bitmap.createBitmap(random.ints(1100 * 1100).toArray(), 1100, 1100, Bitmap.Config.ARGB_8888));

		assertNotNull(fromDisk.get("a"));
		assertNull(fromDisk.get("b"));
		assertNotNull(fromDisk.get("c"));
	}
}
