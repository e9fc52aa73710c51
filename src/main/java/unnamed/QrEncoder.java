/*
 * Renders text as a barcode bitmap with ZXing. The writer's bit matrix is copied into an ARGB
 * bitmap pixel by pixel, with set bits black and the rest white.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class QrEncoder {

	/**
	 * A black on white code of the text, or null when it can't be encoded.
	 */
	public static Bitmap encode(String text, BarcodeFormat format, int width, int height) {
		BitMatrix matrix;
		try {
			matrix = new MultiFormatWriter().encode(text, format, width, height);
		} catch (WriterException | IllegalArgumentException e) {
			return null;
		}
		// The matrix can be larger than the requested size when the code needs more modules, so
		// its own dimensions size the bitmap.
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}
}
