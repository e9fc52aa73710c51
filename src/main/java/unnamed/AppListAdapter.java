/*
 * Binds each AppInfo to a row view by its position in the list. The list is held by reference, not
 * copied. A row view is inflated once and then reused, and every bind resets all of its fields and
 * its click listener.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import photoginc.pdfreader.R;

/**
 * Rows of apps: icon, name, rating and downloads; a tap opens the app's store page.
 */
public class AppListAdapter extends BaseAdapter {
	private ArrayList<AppInfo> apps;
	private Context context;

	public AppListAdapter(ArrayList<AppInfo> apps, Context context) {
		this.apps = apps;
		this.context = context;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with an app if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row keeps its old views, so every field below is set again and nothing from
		// the app it showed before stays.
		if (view == null)
			view = LayoutInflater.from(context).inflate(R.layout.app_item, parent, false);
		final AppInfo app = apps.get(position);
		((TextView) view.findViewById(R.id.app_name)).setText(app.getAppName());
		((TextView) view.findViewById(R.id.app_rate)).setText(app.getRate());
		((TextView) view.findViewById(R.id.app_downloads)).setText(app.getDownloads());
		// Picasso loads the icon off the main thread and sets it on the image view when it is
		// ready.
		Picasso.with(context).load(app.getIconUrl()).into((ImageView) view.findViewById(R.id.app_icon));
		// The listener is replaced on every bind and captures this position's app through the
		// final local, so a recycled row opens the app it now shows.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName())));
			}
		});
		return view;
	}
}
