/*
 * Shows a pager of four tabs whose fragments the adapter creates on demand, each tab titled by its
 * position in TITLES.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import photoginc.pdfreader.R;

/**
 * The exit screen: one tab of apps for each category.
 */
public class MoreAppsActivity extends FragmentActivity {
	/**
	 * Its length sets the tab count, so it must stay in step with the cases in getItem.
	 */
	private static final int[] TITLES = {R.string.top_apps, R.string.new_apps, R.string.tools, R.string.other};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_apps);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// FragmentPagerAdapter keeps the fragments it has made and calls this only for a
				// page it does not hold yet. Any position past 2 gets the Other tab.
				switch (position) {
				case 0:
					return new TopAppsFragment();
				case 1:
					return new NewAppsFragment();
				case 2:
					return new ToolsAppsFragment();
				default:
					return new OtherAppsFragment();
				}
			}

			@Override
			public int getCount() {
				return TITLES.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return getString(TITLES[position]);
			}
		});
	}
}
