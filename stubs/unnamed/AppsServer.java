/*
 * Stand-in for the apps server, which can't be had here. It answers a POST of {"Category": name}
 * with the apps of that category in apps/catalog.json, as {"status": "success", "result": [...]},
 * or with the status "no_records" when the category has none, and serves the icons it names.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

public class AppsServer extends NanoHTTPD {

	public AppsServer(int port) {
		super("127.0.0.1", port);
	}

	@Override
	public Response serve(IHTTPSession session) {
		try {
			if (session.getMethod() != Method.POST) {
				InputStream icon = AppsServer.class.getResourceAsStream("/apps" + session.getUri());
				if (icon == null)
					return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "");
				return newChunkedResponse(Response.Status.OK, "image/png", icon);
			}
			Map<String, String> body = new HashMap<String, String>();
			session.parseBody(body);
			String category = new JSONObject(body.get("postData")).optString("Category");
			JSONArray catalog;
			try (InputStream in = AppsServer.class.getResourceAsStream("/apps/catalog.json")) {
				catalog = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
			JSONArray result = new JSONArray();
			for (int i = 0; i < catalog.length(); i++) {
				JSONObject app = catalog.getJSONObject(i);
				if (category.equals(app.getString("category"))) {
					app.put("app_icon", "http://127.0.0.1:" + getListeningPort() + "/" + app.getString("app_icon"));
					result.put(app);
				}
			}
			JSONObject reply = new JSONObject();
			reply.put("status", result.length() > 0 ? "success" : "no_records");
			reply.put("result", result);
			return newFixedLengthResponse(Response.Status.OK, "application/json", reply.toString());
		} catch (Exception e) {
			return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.toString());
		}
	}
}
