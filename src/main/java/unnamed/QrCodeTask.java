/*
 * Encodes the first string argument as a QR code bitmap of the given size on a background thread,
 * then shows it in an ImageView if that view is still reachable.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.artifex.mupdfdemo.AsyncTask;
import com.google.zxing.BarcodeFormat;

import java.lang.ref.WeakReference;

public class QrCodeTask extends AsyncTask<String, Void, Bitmap>{
	/**
	 * Weak, so a pending task does not keep the view alive.
	 */
	private WeakReference<ImageView> imageViewRef;
	private int width;
	private int height;
	
	public QrCodeTask(ImageView imageView, int width, int height){
		imageViewRef = new WeakReference<ImageView>(imageView);
		this.height = height;
		this.width = width;
	}
	
	@Override
	protected Bitmap doInBackground(String... params) {
		return generateQrCode(params);
	}

	@Override
	protected void onPostExecute(Bitmap result){
		showQrCode(result);
	}
	
	protected Bitmap generateQrCode(String... params){
		return QrEncoder.encode(params[0], BarcodeFormat.QR_CODE, width, height);
	}
	
	protected void showQrCode(Bitmap result){
		ImageView imageView = imageViewRef.get();
		if(imageView != null){
			imageView.setImageBitmap(result);
		}
	}
}
