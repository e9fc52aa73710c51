/*
 * Holds the display density and screen size in static fields, filled in when the class first
 * loads, and converts dp values to pixels.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import photoginc.pdfreader.BookReaderApplication;

public class ScreenUtils {

	public static float			density		= 1;
	public static Point			screenSize	= new Point();

	static {

		// Runs once on first use of the class, so the application context must already be
		// available by then.
		density = BookReaderApplication.getAppContext().getResources().getDisplayMetrics().density;
		ScreenUtils.updateScreenSize();
	}

	public static int dpToPx(float dp) {

		// Rounds up, so with density 1.5, 10.1 dp gives 15.15 and returns 16 pixels.
		return (int) Math.ceil(ScreenUtils.density * dp);
	}

	public static void updateScreenSize() {

		try {

			WindowManager manager = (WindowManager) BookReaderApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);

			if (manager != null) {

				Display display = manager.getDefaultDisplay();
				if (display != null) {

					// Below API 13 the width and height are read separately. From API 13 on,
					// getSize writes them into the shared Point.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2)
						ScreenUtils.screenSize.set(display.getWidth(), display.getHeight());
					else
						display.getSize(ScreenUtils.screenSize);
				}
			}
		} catch (Exception iex) {}
	}
}
