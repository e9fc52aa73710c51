package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Wraps one view for chained calls.
 */
public class ViewWrapper {
	private View view;

	public ViewWrapper(View view) {
		this.view = view;
	}

	public ViewWrapper(Context context) {
		this(new View(context));
	}

	public ViewWrapper wrap(View view) {
		this.view = view;
		return this;
	}

	public ViewWrapper findView(int id) {
		return new ViewWrapper(view.findViewById(id));
	}

	public ViewWrapper setText(CharSequence text) {
		((TextView) view).setText(text);
		return this;
	}

	public ImageView getImageView() {
		return (ImageView) view;
	}

	public ViewWrapper setImage(Bitmap bitmap) {
		getImageView().setImageBitmap(bitmap);
		return this;
	}

	public ViewWrapper startAnimation(Animation animation) {
		view.startAnimation(animation);
		return this;
	}
}
