/*
 * Renders from a two-page PDF, blue then red, through FileBitmapCache on a worker thread. It
 * checks the bitmap's size and colour, then checks that a second load with the same size and
 * document returns the very same bitmap object.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class FileBitmapCacheTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void loadRendersThePageOnceAndCachesIt() throws Exception {
		File file = TestUtil.pdf(new File(app.getFilesDir(), "pages.pdf"), Color.BLUE, Color.RED);
		final ParcelablePdfDocument document = new ParcelablePdfDocument(file.getPath());
		// The cache refuses disk work on the main thread: the server and the widget's rows call it
		// from threads of their own.
		ExecutorService server = Executors.newSingleThreadExecutor();

		Bitmap page = server.submit(() -> FileBitmapCache.getInstance().load(40, 20, document, 1)).get();
		assertEquals(40, page.getWidth());
		assertEquals(20, page.getHeight());
		// Pixel (20, 10) is the centre of a 40 by 20 bitmap, and red shows that the second page
		// was drawn for the argument 1.
		assertEquals(android.graphics.Color.RED, page.getPixel(20, 10));
		// assertSame checks identity, so this passes only when the cached bitmap is returned
		// rather than a new rendering.
		assertSame(page, server.submit(() -> FileBitmapCache.getInstance().load(40, 20, document, 0)).get());
	}
}
