/*
 * Helpers shared by the Robolectric tests. `pdf` writes fixture documents with PDFBox, and
 * `addRecent` puts a row into the recents table through the content resolver. `showWidget` hosts
 * the books widget as a launcher would, feeding its list from the widget service's factory on a
 * separate thread. `waitFor` alternates running the main looper with real sleeps, so work on
 * background threads and the callbacks it posts back can both finish before a test asserts.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import photoginc.pdfreader.R;

final class TestUtil {

	/** Writes a PDF of 400 x 200 pt pages, each filled with one of the colours. */
	static File pdf(File file, Color... colours) throws IOException {
		// Creates folders such as Download/ that may not exist yet; the result is ignored because
		// an existing folder is also fine.
		file.getParentFile().mkdirs();
		try (PDDocument document = new PDDocument()) {
			for (Color colour : colours) {
				// One page per colour; with no colours the document is saved with zero pages.
				PDPage page = new PDPage(new PDRectangle(400, 200));
				document.addPage(page);
				try (PDPageContentStream content = new PDPageContentStream(document, page)) {
					content.setNonStrokingColor(colour);
					content.addRect(0, 0, 400, 200);
					content.fill();
				}
			}
			document.save(file);
		}
		return file;
	}

	static void addRecent(String path, long time) {
		ContentValues values = new ContentValues();
		values.put("path", path);
		values.put("filename", AppUtils.getDisplayName(path));
		values.put("addtime", time);
		RuntimeEnvironment.getApplication().getContentResolver().insert(ContentContract.Recents.recentsUri, values);
	}

	/**
	 * Puts the widget on a home screen as a launcher would: the provider's views, with the rows of
	 * the factory that the service hands on, laid out; a tap sends the row's intent.
	 */
	static ListView showWidget() {
		final Application app = RuntimeEnvironment.getApplication();
		// A tap on a row ends in startIntentSender on the context the row was applied with; this
		// context fires the sender at once with the row's fill-in intent, standing in for the
		// launcher.
		final Context launcher = new ContextWrapper(app) {
			@Override
			public void startIntentSender(IntentSender sender, Intent fillIn, int mask, int values, int extra, Bundle options) throws IntentSender.SendIntentException {
				sender.sendIntent(app, 0, fillIn, null, null);
			}
		};
		// The factory comes from the real service built by Robolectric; onCreate runs before any
		// getCount or getViewAt, matching the order a launcher uses.
		final RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(BookWidgetService.class)
				.onGetViewFactory(new Intent());
		factory.onCreate();
		// The launcher asks for the rows on a binder thread, never on the main one.
		final ExecutorService binder = Executors.newSingleThreadExecutor();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// The shadow manager allocates a widget id for the provider and returns the view it hosts
		// for that id.
		View host = widgets.getViewFor(widgets.createWidget(BookWidgetProvider.class, R.layout.widget_books));
		ListView list = (ListView) host.findViewById(R.id.book_list);
		// Replaces the remote adapter a launcher would bind with a local one that asks the factory
		// directly for its count and rows.
		list.setAdapter(new BaseAdapter() {
			public int getCount() { return factory.getCount(); }
			public Object getItem(int position) { return null; }
			public long getItemId(int position) { return position; }
			public View getView(final int position, View view, ViewGroup parent) {
				RemoteViews row;
				try {
					// The main thread blocks until the executor thread returns the row; a failure
					// in the factory arrives wrapped in an ExecutionException and is rethrown
					// unchecked.
					row = binder.submit(() -> factory.getViewAt(position)).get();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
				// Marks the row as a child of a collection so its fill-in click intents are
				// handled as a collection's rows are.
				row.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
				return row.apply(launcher, parent);
			}
		});
		// Measuring and laying out at 480 x 800 makes the ListView create its child rows; without
		// this pass the list has no children to find or click.
		host.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		host.layout(0, 0, 480, 800);
		return list;
	}

	/** Runs the main looper and lets background work go on until the condition holds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// A 20-second wall-clock budget; when it runs out the assertion fails with "timed out".
		long deadline = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			// Each round advances the main looper by 10 ms of its clock, then sleeps 10 ms of real
			// time so background threads can progress.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
	}
}
