/*
 * Requests the list of apps in the "other" category from a remote JSON endpoint and shows them in
 * a ListView. onCreateView inflates the layout, keeps the ListView and calls loadApps. loadApps
 * posts a JSON body naming the category and queues the request on the shared RequestQueues
 * instance. The success listener turns the result array into AppInfo objects, stores them in apps
 * and sets an AppListAdapter. Failures are only logged.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import photoginc.pdfreader.R;

public class OtherAppsFragment  extends Fragment{

	/**
	 * Replaced by a new list on each successful reply, and empty until then.
	 */
	ArrayList<AppInfo> apps=new ArrayList<AppInfo>();
	private ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recyclerview_exit, container, false);
		listView = (ListView) view.findViewById(R.id.recyclerview);
		// loadApps runs on every view creation, so recreating the view sends a new request.
		loadApps();
		return view;
	}

	private void loadApps() {
		JSONObject jsonObject=new JSONObject();
		try {
			// The category value sent in the body comes from the other string resource, so it
			// follows the device locale.
			jsonObject.put("Category", getResources().getString(R.string.other));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The request URL is produced at runtime by StringCipher.decrypt from a constant.
		String URL=StringCipher.decrypt("AF3EBE3FF5531B586E725B81D711F19C7A692BF12C5A4F0CBA3109C9CF050B1876F01A82BC5430C75C9E13B199A07253");
		JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, URL,jsonObject,
				new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				// The reply arrives asynchronously. If the fragment has been detached, getActivity
				// may return null, so the listener returns before touching the list view or the
				// activity.
				if(!isAdded())
					return;

				JSONArray jsonArray;
				try {
					// The status check ignores case. A missing status key throws JSONException and
					// goes to the catch block below.
					if(response.getString("status").equalsIgnoreCase("success"))
					{
						jsonArray = response.getJSONArray("result");
						// A field missing from any entry throws partway through the loop, so no
						// adapter is set and the view keeps its previous state.
						apps=new ArrayList<AppInfo>();
						for (int i=0; i<jsonArray.length();i++) {
							JSONObject obj=jsonArray.getJSONObject(i);
							AppInfo data=new AppInfo();
							data.setAppName(obj.getString("app_name"));
							data.setPackageName(obj.getString("package_name"));
							data.setIconUrl(obj.getString("app_icon"));
							data.setBannerUrl(obj.getString("app_banner"));
							data.setRate(obj.getString("app_rate"));
							data.setDownloads(obj.getString("app_download"));
							apps.add(data);
						}

						// Setting a new adapter replaces whatever the list showed before.
						listView.setAdapter(new AppListAdapter(apps,
								getActivity()));
					}else{
						Toast.makeText(getActivity(),
								"Threre is no records...", Toast.LENGTH_LONG)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.i("e==>"," --error-- "+ error.getMessage());
			}
		});

		// The first argument is the timeout in milliseconds (500000 ms, about 500 s). The retry
		// count and backoff keep Volley's defaults.
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// The application context is used so the shared queue does not hold on to the activity.
		RequestQueues.getInstance(getActivity().getApplicationContext()).add(jsonRequest);
	}


}
