package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import photoginc.pdfreader.R;

@RunWith(RobolectricTestRunner.class)
public class WifiShareTest {

	/**
	 * Sends a GET when upload is null, otherwise a multipart POST with one part named "file"; it
	 * returns the raw body. On a 404 reply, getInputStream throws FileNotFoundException, which one
	 * assertion below relies on.
	 */
	private static byte[] request(String path, byte[] upload) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8080" + path).openConnection();
		if (upload != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
			try (OutputStream out = connection.getOutputStream()) {
				// The filename contains &, < and >, so the listing has to escape it; this is
				// checked after the upload. The boundary matches the one declared in the
				// Content-Type header.
				out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"R&D <notes>.pdf\"\r\n"
						+ "Content-Type: application/pdf\r\n\r\n").getBytes(StandardCharsets.UTF_8));
				out.write(upload);
				// The closing delimiter "--XyZ--" ends the multipart body.
				out.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
			}
		}
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			return body.toByteArray();
		}
	}

	@Test
	public void serverListsServesAndTakesThePdfs() throws Exception {
		Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
		File storage = Environment.getExternalStorageDirectory();
		File book = TestUtil.pdf(new File(storage, "Download/book.pdf"), Color.RED);
		File other = TestUtil.pdf(new File(storage, "other.pdf"), Color.BLUE);
		// This file sits outside external storage, so the media query never returns it, and it
		// must not be listed or served.
		File unlisted = TestUtil.pdf(new File(RuntimeEnvironment.getApplication().getFilesDir(), "private.pdf"), Color.BLUE);

		ActivityController<WifiShareActivity> launcher = Robolectric.buildActivity(WifiShareActivity.class).setup();
		try {
			String listing = new String(request("/", null), StandardCharsets.UTF_8);
			assertTrue(listing.contains("href=\"" + book.getPath() + "\""));
			// Each listed PDF's thumbnail is the same path with .pdf replaced by .jpg.
			assertTrue(listing.contains("src=\"" + other.getPath().replace(".pdf", ".jpg") + "\""));
			assertFalse(listing.contains(unlisted.getPath()));

			assertArrayEquals(Files.readAllBytes(book.toPath()), request(book.getPath(), null));
			assertThrows(FileNotFoundException.class, () -> request(unlisted.getPath(), null));
			byte[] thumbnail = request(book.getPath().replace(".pdf", ".jpg"), null);
			// 0xFF 0xD8 is the JPEG start-of-image marker.
			assertEquals((byte) 0xFF, thumbnail[0]);
			assertEquals((byte) 0xD8, thumbnail[1]);

			// Uploads the bytes of other.pdf to "/"; the reply is the refreshed listing.
			listing = new String(request("/", Files.readAllBytes(other.toPath())), StandardCharsets.UTF_8);
			File uploaded = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "R&D <notes>.pdf");
			assertArrayEquals(Files.readAllBytes(other.toPath()), Files.readAllBytes(uploaded.toPath()));
			// The saved file keeps the unescaped name, while the listing shows it HTML-escaped.
			assertTrue(listing.contains(uploaded.getParent() + "/R&amp;D &lt;notes&gt;.pdf"));

			final ImageView qrCode = (ImageView) launcher.get().findViewById(R.id.qr_code);
			TestUtil.waitFor(() -> qrCode.getDrawable() != null);
		} finally {
			// Runs even when an assertion fails, so the activity is always taken through to
			// destroy.
			launcher.pause().stop().destroy();
		}
	}
}
