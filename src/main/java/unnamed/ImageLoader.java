package unnamed;

import android.content.Context;

import com.squareup.picasso.Picasso;

public class ImageLoader {

	public static Picasso getInstance(Context context) {
		return Picasso.with(context);
	}
}
