/*
 * Backs a grid with exactly six cells, each showing the title and a remote image of one
 * CategoryItem taken from a shared list, starting at a fixed offset. getView maps a cell position
 * to a list index, reuses the recycled cell view when one is given, and lets Picasso load the
 * image into it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import photoginc.pdfreader.R;

public class CategoryGridAdapter extends BaseAdapter{

	private Context context;
	ArrayList<CategoryItem> items;
	/**
	 * Index of the first list entry shown by this grid, so several grids can each show a different
	 * slice of the same list.
	 */
	int offset=0;
	public CategoryGridAdapter(Context context,ArrayList<CategoryItem> items,int offset) {
		this.context=context;
		this.items=items;
		this.offset=offset;
	}

	@Override
	public int getCount() {
		// The count is fixed at six, so items must hold at least offset + 6 entries or getView
		// fails on the missing index.
		return 6;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (view== null) {
			view=inflater.inflate(R.layout.grid_single, null);
		}
		TextView textView=(TextView)view.findViewById(R.id.grid_text);
		ImageView imageView=(ImageView)view.findViewById(R.id.grid_image);
		// Position and offset add to form the list index: with offset 6, cell 2 shows items[8].
		textView.setText(items.get(offset+position).title);
		Picasso.with(context).load(items.get(offset+position).getImageUrl()).into(imageView);
		return view;
	}

}
