package unnamed;

import android.view.View;

import com.veldafen.customer.ui.activity.PostedActivity;

/**
 * The "add" tile of a post's images: lets the user take or pick more photos.
 */
public class AddImageClickListener implements View.OnClickListener {
	private final PostedActivity activity;

	public AddImageClickListener(PostedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PostedActivity.pickPhotos(activity);
	}
}
