/*
 * Starts PdfHttpServer when created and stops it when destroyed, so sharing lasts exactly as long
 * as this screen. The address shown joins the Wi-Fi IP with the server's port, and its QR code is
 * drawn off the main thread. Back goes to MoreAppsActivity rather than simply closing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;

import photoginc.pdfreader.R;

/**
 * The launcher: shares the device's PDFs over Wi-Fi while it is open, and shows the server's
 * address as text and as a QR code.
 */
public class WifiShareActivity extends Activity {
	private PdfHttpServer server;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wifi_share);

		server = new PdfHttpServer(this);
		try {
			server.start();
		} catch (IOException e) {
			e.printStackTrace();
		}

		WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		String address = "http://" + Formatter.formatIpAddress(wifi.getConnectionInfo().getIpAddress()) + ":" + server.getListeningPort();
		((TextView) findViewById(R.id.address)).setText(address);
		// Converts 250 dp to pixels for the current screen density and uses that for both sides of
		// the square code.
		int size = ScreenUtils.dpToPx(250);
		new QrCodeTask((ImageView) findViewById(R.id.qr_code), size, size).executeOnExecutor(new ThreadExecutor(), address);
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, MoreAppsActivity.class));
		// Finishing removes this screen, so its onDestroy stops the server.
		finish();
	}

	@Override
	protected void onDestroy() {
		server.stop();
		super.onDestroy();
	}
}
