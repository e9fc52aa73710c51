package unnamed;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * A request whose body and reply are JSON objects.
 */
public class JsonRequest extends JsonObjectRequest {

	public JsonRequest(int method, String url, JSONObject body,
			ResponseCallbacks.ResponseListener<JSONObject> listener,
			final ResponseCallbacks.ErrorListener errorListener) {
		super(method, url, body, listener, (VolleyError error) -> errorListener.onErrorResponse(new RequestError(error)));
	}
}
