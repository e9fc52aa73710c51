/*
 * Runs the exit screen against a local apps server on a free port, set through the apps.server
 * property before each test and stopped after it. The first test enters MoreAppsActivity through
 * the launcher's back press and checks each category tab's rows by name. It also checks that a tap
 * opens the row's store page, and that the empty Other tab shows a toast and never gets an
 * adapter. The second test destroys the screen while a load is pending and checks that all Volley
 * requests end and no toast appears.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import photoginc.pdfreader.R;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
	/**
	 * Port 0 lets the system choose the port, and getListeningPort reads the actual one after
	 * start.
	 */
	private final AppsServer server = new AppsServer(0);

	@Before
	public void startServer() throws Exception {
		server.start();
		System.setProperty("apps.server", "http://127.0.0.1:" + server.getListeningPort() + "/");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static ListView listOf(MoreAppsActivity activity, Class<?> tab) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
			if (tab.isInstance(fragment))
				return (ListView) fragment.getView().findViewById(R.id.recyclerview);
		throw new AssertionError("no tab " + tab);
	}

	@Test
	public void backOnTheLauncherShowsEachCategorysApps() throws Exception {
		ActivityController<WifiShareActivity> launcher = Robolectric.buildActivity(WifiShareActivity.class).setup();
		launcher.get().onBackPressed();
		// Back must finish the launcher as well as start the exit screen.
		assertTrue(launcher.get().isFinishing());
		Intent exit = shadowOf(launcher.get()).getNextStartedActivity();
		launcher.pause().stop().destroy();

		MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class, exit).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals("Tools", pager.getAdapter().getPageTitle(2));
		Class<?>[] tabs = {TopAppsFragment.class, NewAppsFragment.class, ToolsAppsFragment.class};
		String[][] names = {{"Photo Editor", "Music Player"}, {"Voice Recorder"}, {"File Manager"}};
		View row = null;
		for (int tab = 0; tab < tabs.length; tab++) {
			// Switching without smooth scrolling happens at once and creates the tab's fragment if
			// needed.
			pager.setCurrentItem(tab, false);
			final ListView list = listOf(activity, tabs[tab]);
			// The list's adapter appears only once that tab's data has arrived, so the test waits
			// for it.
			TestUtil.waitFor(() -> list.getAdapter() != null);
			assertEquals(names[tab].length, list.getAdapter().getCount());
			for (int position = 0; position < names[tab].length; position++) {
				// Rows are taken straight from the adapter, and row keeps the last one, the Tools
				// tab's File Manager, for the click below.
				row = list.getAdapter().getView(position, null, list);
				assertEquals(names[tab][position], ((TextView) row.findViewById(R.id.app_name)).getText().toString());
			}
		}
		final ImageView icon = (ImageView) row.findViewById(R.id.app_icon);
		// Waits until Picasso has set this row's icon.
		TestUtil.waitFor(() -> icon.getDrawable() != null);
		row.performClick();
		// The tap builds the store URI from the row's package name.
		assertEquals("market://details?id=photoginc.filemanager", shadowOf(activity).getNextStartedActivity().getDataString());

		pager.setCurrentItem(3, false);
		// The Other tab is expected to get no apps and to show a toast instead of a list.
		TestUtil.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Threre is no records...", ShadowToast.getTextOfLatestToast());
		assertNull(listOf(activity, OtherAppsFragment.class).getAdapter());
	}

	@Test
	public void appsArrivingAfterTheScreenIsGoneAreDropped() throws Exception {
		final int[] open = {0};
		// Counts requests that are queued but not yet finished; a count back at 0 means every
		// request the screen started has ended.
		RequestQueue.RequestEventListener listener = (request, event) -> {
			if (event == RequestQueue.RequestEvent.REQUEST_QUEUED)
				open[0]++;
			else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED)
				open[0]--;
		};
		// This is the same process-wide queue the app uses, so its events include the screen's own
		// requests.
		RequestQueue queue = RequestQueues.getInstance(RuntimeEnvironment.getApplication());
		queue.addRequestEventListener(listener);
		try {
			ActivityController<MoreAppsActivity> controller = Robolectric.buildActivity(MoreAppsActivity.class).setup();
			((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(3, false);
			// The screen is destroyed right after the Other tab is opened, before its answer can
			// be handled.
			controller.pause().stop().destroy();
			TestUtil.waitFor(() -> open[0] == 0);
			// No toast means the late answer was dropped once the screen was gone.
			assertNull(ShadowToast.getTextOfLatestToast());
		} finally {
			// The queue outlives the test, so the listener is removed even when an assertion
			// fails.
			queue.removeRequestEventListener(listener);
		}
	}
}
