/*
 * Gives the widget host a BookWidgetFactory built on the application context and on the intent
 * that names the widget.
 */
package unnamed;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class BookWidgetService extends RemoteViewsService {

	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		return new BookWidgetFactory(getApplicationContext(), intent);
	}
}
