/*
 * Gives CategoryGridAdapter twelve items with an offset of 6 and checks that exactly six cells are
 * shown. Cell i must carry the title of item i + 7, so the cells run from Item 7 to Item 12.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import photoginc.pdfreader.R;

@RunWith(RobolectricTestRunner.class)
public class CategoryGridAdapterTest {

	@Test
	public void showsSixItemsFromTheOffset() {
		Application app = RuntimeEnvironment.getApplication();
		ArrayList<CategoryItem> items = new ArrayList<CategoryItem>();
		for (int i = 1; i <= 12; i++)
			items.add(new CategoryItem("Item " + i, "file:///android_asset/item" + i + ".png"));
		GridView grid = new GridView(app);
		grid.setAdapter(new CategoryGridAdapter(app, items, 6));

		assertEquals(6, grid.getAdapter().getCount());
		for (int cell = 0; cell < 6; cell++) {
			// getView is called directly on the adapter with no recycled view, so each cell is
			// inflated fresh and needs no layout pass.
			TextView title = (TextView) grid.getAdapter().getView(cell, null, grid).findViewById(R.id.grid_text);
			assertEquals("Item " + (cell + 7), title.getText().toString());
		}
	}
}
