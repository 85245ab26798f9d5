/*
 * Opens ScoreDetailActivity, the list of point changes, on top of the points page; it is started
 * without a request code, so no result comes back to PointXboxActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.veldafen.customer.ui.activity.PointXboxActivity;
import com.veldafen.customer.ui.activity.ScoreDetailActivity;

/**
 * "Point detail" in the points page's title bar.
 */
public class PointDetailClickListener implements View.OnClickListener {
	private final PointXboxActivity activity;

	public PointDetailClickListener(PointXboxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, ScoreDetailActivity.class));
	}
}
