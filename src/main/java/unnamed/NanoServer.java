package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * An HTTP server: serve(Session) answers each request.
 */
public abstract class NanoServer extends NanoHTTPD {

	public NanoServer(int port) {
		super(port);
	}

	public abstract Response serve(Session session);

	@Override
	public Response serve(IHTTPSession session) {
		return serve(new Session(session));
	}

	public Response newResponse(Response.Status status, String mimeType, InputStream data) {
		return newChunkedResponse(status, mimeType, data);
	}

	public Response newHtmlResponse(String html) {
		return newFixedLengthResponse(html);
	}

	public static class Session {
		private final IHTTPSession session;

		Session(IHTTPSession session) {
			this.session = session;
		}

		public Method getMethod() {
			return session.getMethod();
		}

		public String getUri() {
			return session.getUri();
		}

		public void parseBody(Map<String, String> files) throws IOException, ResponseException {
			session.parseBody(files);
		}

		@SuppressWarnings("deprecation")
		public Map<String, String> getParms() {
			return session.getParms();
		}
	}
}
