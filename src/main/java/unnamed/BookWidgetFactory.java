/*
 * Supplies the rows of a home-screen collection widget from the recently opened documents. On
 * create and on every data-set change, loadBooks clears the shared registry list and refills it
 * from the recents content provider, opening each path as a PDF document. getCount and getViewAt
 * then read that same list. Each row shows the file's display name and a cached thumbnail, and
 * carries a fill-in intent that views the document's path.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.ArrayList;

import photoginc.pdfreader.BookReaderApplication;
import photoginc.pdfreader.R;

public class BookWidgetFactory implements RemoteViewsService.RemoteViewsFactory {
	Context context = null;
	
    ArrayList<BaseDocument> books;
	
	public BookWidgetFactory(Context context, Intent intent) {
		this.context = context;
        // This is the registry's single shared list, so clearing and refilling it here changes
        // what every other holder of the registry sees.
        this.books = BookRegistry.getBooks();
		
	}

	@Override
	public int getCount() {
		return books.size();
	}
	
	@Override
	public void onCreate() {
        loadBooks();
	}
	
	@Override
	public void onDataSetChanged() {
        loadBooks();
	}
	
	@Override
	public void onDestroy() {
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public RemoteViews getLoadingView() {
		return null;
	}

	@Override
	public RemoteViews getViewAt(int position) {
		RemoteViews row = new RemoteViews(context.getPackageName(),
                R.layout.widget_book_item);

        BaseDocument book = books.get(position);
        row.setTextViewText(R.id.display_name, AppUtils.getDisplayName(book.getPath()));
        row.setImageViewBitmap(R.id.thumbnail, FileBitmapCache.getInstance().load(150, 200, book, 0));

        Intent fillInIntent = new Intent();
		fillInIntent.setAction(Intent.ACTION_VIEW);
		fillInIntent.setData(Uri.parse(book.getPath()));
		row.setOnClickFillInIntent(R.id.widget_item, fillInIntent);

		return row;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

    private void loadBooks(){
        // Read access on the recents URI is granted to the widget package before the provider is
        // queried.
        BookReaderApplication.getAppContext().grantUriPermission("com.example.reader.widget", ContentContract.Recents.recentsUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        books.clear();
        Cursor c = BookReaderApplication.getAppContext().getContentResolver().query(ContentContract.Recents.recentsUri, null, null, null, null);

        if(c.isBeforeFirst()){
            while(c.moveToNext()){
                String path = c.getString(c.getColumnIndex("path"));
                try{
                    // A path that cannot be opened as a PDF is skipped silently, so the list can
                    // be shorter than the cursor.
                    books.add(new ParcelablePdfDocument(path));
                }catch(Exception e){
                }
            }
        }
        c.close();
    }
}
