package unnamed;

import android.content.Intent;
import android.view.View;

import com.veldafen.customer.ui.activity.PostedActivity;
import com.veldafen.frame.ui.ActivityPhotoAlbum;

import java.util.List;

/**
 * A chosen image of a post: shows all of them full screen, starting at this one (the view's tag
 * is its 1-based position).
 */
public class ImageClickListener implements View.OnClickListener {
	private final PostedActivity activity;

	public ImageClickListener(PostedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		List<String> paths = PostedActivity.getImagePaths(activity);
		String[] urls = new String[paths.size()];
		for (int i = 0; i < urls.length; i++) {
			urls[i] = paths.get(i).startsWith("http") ? paths.get(i) : "file://" + paths.get(i);
		}
		Intent intent = new Intent(activity, ActivityPhotoAlbum.class);
		intent.putExtra(ActivityPhotoAlbum.EXTRA_ALL_URLS, urls);
		intent.putExtra(ActivityPhotoAlbum.EXTRA_POSITION, (Integer) v.getTag() - 1);
		intent.putExtra(ActivityPhotoAlbum.SHOW_TITLE_BAR, true);
		activity.startActivity(intent);
	}
}
