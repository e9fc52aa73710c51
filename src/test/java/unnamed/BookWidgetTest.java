/*
 * Records three recents, the middle one a file named .pdf that holds plain text, then shows the
 * widget. It checks that only the two readable books become rows and that the older book is the
 * second row, with its name and a thumbnail. It then checks that tapping that row starts
 * ReaderActivity with the book's path as data.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;

import photoginc.pdfreader.R;

@RunWith(RobolectricTestRunner.class)
public class BookWidgetTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void rowsShowRecentBooksAndATapOpensTheReader() throws Exception {
		File books = new File(Environment.getExternalStorageDirectory(), "Books");
		// java.awt.Color chooses the page colour passed to TestUtil.pdf.
		File first = TestUtil.pdf(new File(books, "first.pdf"), Color.RED);
		File notPdf = new File(books, "notes.pdf");
		Files.write(notPdf.toPath(), "not a pdf".getBytes());
		File second = TestUtil.pdf(new File(books, "second.pdf"), Color.GREEN);
		TestUtil.addRecent(first.getPath(), 1);
		TestUtil.addRecent(notPdf.getPath(), 2);
		// Times 1, 2 and 3 make second.pdf the newest, so first.pdf is expected at position 1 once
		// notes.pdf is left out.
		TestUtil.addRecent(second.getPath(), 3);

		ListView list = TestUtil.showWidget();
		assertEquals(2, list.getCount());
		View row = list.getChildAt(1);
		assertEquals("first.pdf", ((TextView) row.findViewById(R.id.display_name)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.thumbnail)).getDrawable());

		// The click fills the template intent with the row's data, and Robolectric records it
		// instead of launching it.
		list.performItemClick(row, 1, 1);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(ReaderActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(first.getPath(), opened.getData().getPath());
	}
}
