package unnamed;

import com.android.volley.Response;

public class ResponseCallbacks {

	public interface ResponseListener<T> extends Response.Listener<T> {
	}

	public interface ErrorListener {
		public void onErrorResponse(RequestError error);
	}
}
