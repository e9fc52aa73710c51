package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import photoginc.pdfreader.BookReaderApplication;
import photoginc.pdfreader.R;

/**
 * 
 * Database helper
 * 
 */
public class DatabaseHelper extends SQLiteOpenHelper 
{

	public DatabaseHelper(Context context) 
	{
		// The database name comes from a string resource, and the schema version is 1.
		super(context, context.getString(R.string.database_name), null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		// Builds the CREATE statement for the bookmark table by filling the resource format with
		// the table name and the columns _id, path, filename, pageno, bookmark_name and time, in
		// that order.
		String bookmarks = BookReaderApplication.getAppContext().getString(R.string.create_bookmarks_table_query, 
			"bookmark", BaseColumns._ID, "path", 
			"filename","pageno", 
			"bookmark_name", "time");
		
		// The recents statement is built the same way, with the table name followed by _id, path,
		// filename and addtime.
		String recents = BookReaderApplication.getAppContext().getString(
			R.string.create_recents_table_query, "recents", 
			BaseColumns._ID, "path", "filename", 
			"addtime");
		
		db.execSQL(bookmarks);
		db.execSQL(recents);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{		
	
	}
}
