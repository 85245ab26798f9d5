package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belrolia.helpers.ExtendedImageView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.veldafen.customer.ui.activity.PostedDetailActivity;
import com.veldafen.customer.ui.activity.StyleDetailActivity;

/**
 * Sizes a detail page's image to the screen width at the bitmap's aspect ratio once it has
 * loaded, keeping the view's margins, and hands the bitmap to the page as its share thumbnail.
 */
public class ImageLoadListener extends SimpleImageLoadingListener {
	private final Activity activity;
	private final ExtendedImageView imageView;

	public ImageLoadListener(Activity activity, ExtendedImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		if (bitmap == null || bitmap.getWidth() == 0) {
			return;
		}
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		int height = width * bitmap.getHeight() / bitmap.getWidth();
		// A copy, because the detail page hands one params object to all its images.
		ViewGroup.LayoutParams old = imageView.getLayoutParams();
		LinearLayout.LayoutParams params = old instanceof ViewGroup.MarginLayoutParams
				? new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) old)
				: new LinearLayout.LayoutParams(width, height);
		params.width = width;
		params.height = height;
		imageView.setLayoutParams(params);
		if (activity instanceof PostedDetailActivity) {
			PostedDetailActivity.setShareBitmap((PostedDetailActivity) activity, bitmap);
		} else if (activity instanceof StyleDetailActivity) {
			StyleDetailActivity.setShareBitmap((StyleDetailActivity) activity, bitmap);
		}
	}
}
