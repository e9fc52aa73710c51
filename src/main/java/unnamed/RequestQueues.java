/*
 * Lazily creates one Volley queue shared by the whole process. The method is synchronized so
 * concurrent first calls cannot create two queues, and only the first caller's context is passed
 * to Volley.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestQueues {
	private static RequestQueue queue;

	public static synchronized RequestQueue getInstance(Context context) {
		if (queue == null)
			queue = Volley.newRequestQueue(context);
		return queue;
	}
}
