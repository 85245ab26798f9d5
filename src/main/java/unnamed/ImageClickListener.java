package unnamed;

import android.view.View;

import com.veldafen.customer.ui.activity.PostedActivity;

/**
 * A chosen image of a post: shows all of them full screen, starting at this one (the view's tag
 * is its 1-based position), where the user may delete some.
 */
public class ImageClickListener implements View.OnClickListener {
	private final PostedActivity activity;

	public ImageClickListener(PostedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PostedActivity.previewPhotos(activity, (Integer) v.getTag() - 1);
	}
}
