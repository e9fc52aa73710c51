/*
 * For each widget instance, builds RemoteViews that bind the list to BookWidgetService and set one
 * reader intent as a template, which each row's fill-in intent completes. The views are then
 * pushed to the AppWidgetManager under that instance's id.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import photoginc.pdfreader.R;

/**
 * The recent-books widget: its rows come from BookWidgetService, and a tap on one opens the
 * reader on the book whose path the row's fill-in intent carries.
 */
public class BookWidgetProvider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
		for (int id : appWidgetIds) {
			Intent service = new Intent(context, BookWidgetService.class);
			service.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
			// Putting the whole intent, widget id included, into its data makes each instance's
			// intent distinct. Extras alone do not make intents differ, so without this the system
			// could reuse one factory for every widget.
			service.setData(Uri.parse(service.toUri(Intent.URI_INTENT_SCHEME)));

			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_books);
			views.setRemoteAdapter(R.id.book_list, service);
			// Shown while the service returns no rows.
			views.setEmptyView(R.id.book_list, R.id.empty);
			// Mutable so a row's fill-in intent can add its data. Request code 0 is shared by all
			// instances, and FLAG_UPDATE_CURRENT refreshes that single PendingIntent.
			PendingIntent reader = PendingIntent.getActivity(context, 0, new Intent(context, ReaderActivity.class),
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
			views.setPendingIntentTemplate(R.id.book_list, reader);
			manager.updateAppWidget(id, views);
		}
	}
}
