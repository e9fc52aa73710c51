/*
 * Drives the app in a fixed order. A media provider and a local apps server are set up, and PDFs
 * from a folder are copied into Download. The launcher is shown until its QR code appears. Each
 * book is opened and closed once to become a recent, then the widget is shown and its first row
 * opens the reader. The main looper is pumped for the requested seconds, then back leads to the
 * exit screen, and the apps server is stopped last.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The host's part, not a test: starts the app under Robolectric as a user would, with the MediaStore
 * and apps server stand-ins, saves a PNG of each screen under target/screens/ and keeps the Wi-Fi
 * server answering on 127.0.0.1:8080. Run only when asked for (README):
 * mvn test -Dtest=AppStart -Dpdfs=FOLDER -Dseconds=N
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	/**
	 * Maven sets basedir to the module folder; without it, paths are resolved from the working
	 * directory.
	 */
	private static final File BASE = new File(System.getProperty("basedir", "."));
	private static final File SCREENS = new File(BASE, "target/screens");

	private static void save(View view, String name) throws IOException {
		// Draws the view at its laid-out size, so the view must already have been measured and
		// laid out.
		Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		SCREENS.mkdirs();
		try (OutputStream out = new FileOutputStream(new File(SCREENS, name + ".png"))) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + new File(SCREENS, name + ".png"));
	}

	private static void save(Activity activity, String name) throws IOException {
		save(activity.getWindow().getDecorView(), name);
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
		AppsServer apps = new AppsServer(0);
		apps.start();
		// Port 0 above lets the system pick a free port, which is read back here to point the app
		// at the local apps server.
		System.setProperty("apps.server", "http://127.0.0.1:" + apps.getListeningPort() + "/");
		File download = new File(Environment.getExternalStorageDirectory(), "Download");
		// The pdfs folder is resolved against basedir and defaults to basedir itself. Only names
		// ending in .pdf match, case-sensitively.
		File[] pdfs = BASE.toPath().resolve(System.getProperty("pdfs", ".")).toFile().listFiles((dir, name) -> name.endsWith(".pdf"));
		for (File pdf : pdfs)
			AppUtils.copyFile(pdf, new File(download, pdf.getName()));

		ActivityController<WifiShareActivity> launcher = Robolectric.buildActivity(WifiShareActivity.class).setup();
		final ImageView qrCode = (ImageView) launcher.get().findViewById(photoginc.pdfreader.R.id.qr_code);
		// The QR code comes from a background task, so the screenshot waits until it has been set.
		TestUtil.waitFor(() -> qrCode.getDrawable() != null);
		save(launcher.get(), "launcher");

		// Each book opened once, as from a file manager, so that the widget lists it.
		for (File pdf : download.listFiles())
			Robolectric.buildActivity(ReaderActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(pdf.getPath()))).setup().destroy();
		// The widget's list is filled from the recents recorded by the readers just opened and
		// destroyed.
		ListView widget = TestUtil.showWidget();
		save((View) widget.getParent(), "widget");
		if (widget.getCount() > 0) {
			// The click fires the template intent completed by the first row's fill-in.
			// Robolectric records that intent as the next started activity instead of launching
			// it.
			widget.performItemClick(widget.getChildAt(0), 0, 0);
			// The reader is therefore built by hand from the recorded intent.
			ActivityController<ReaderActivity> reader = Robolectric.buildActivity(ReaderActivity.class, shadowOf(app).getNextStartedActivity()).setup();
			final ImageView firstPage = (ImageView) reader.get().findViewById(photoginc.pdfreader.R.id.thumbnail);
			// The first page's thumbnail is rendered asynchronously. An intrinsic width above 0
			// distinguishes a real bitmap from an empty drawable.
			TestUtil.waitFor(() -> firstPage.getDrawable() != null && firstPage.getDrawable().getIntrinsicWidth() > 0);
			save(reader.get(), "reader");
			reader.pause().stop().destroy();
		}

		System.out.println("Wi-Fi sharing at http://127.0.0.1:8080/ for " + System.getProperty("seconds", "0") + " s");
		// For example, -Dseconds=30 keeps the loop running until 30,000 ms from now; with no
		// setting the loop is skipped.
		long end = System.currentTimeMillis() + 1000 * Long.parseLong(System.getProperty("seconds", "0"));
		while (System.currentTimeMillis() < end) {
			// Robolectric's main looper does not run by itself, so it is advanced 100 ms per step
			// to run whatever was posted to it meanwhile.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}

		// Back starts MoreAppsActivity and finishes the launcher, whose destroy below stops the
		// Wi-Fi server.
		launcher.get().onBackPressed();
		ActivityController<MoreAppsActivity> exit = Robolectric.buildActivity(MoreAppsActivity.class, shadowOf(launcher.get()).getNextStartedActivity()).setup();
		launcher.pause().stop().destroy();
		final ListView topApps = (ListView) exit.get().findViewById(photoginc.pdfreader.R.id.recyclerview);
		// Waits until the first tab's list has a row whose icon Picasso has set.
		TestUtil.waitFor(() -> topApps.getChildCount() > 0 && ((ImageView) topApps.getChildAt(0).findViewById(photoginc.pdfreader.R.id.app_icon)).getDrawable() != null);
		// Half a second more of main-looper time lets the remaining posted work run before the
		// screenshot.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		save(exit.get(), "exit");
		exit.pause().stop().destroy();
		apps.stop();
	}
}
