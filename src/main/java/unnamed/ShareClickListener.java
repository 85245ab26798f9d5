package unnamed;

import android.view.View;

import com.veldafen.customer.ui.activity.PostedDetailActivity;

/**
 * "Share" in the post's menu: closes the menu and shares; the view's id is btn_share, which the
 * activity's onClick shares on.
 */
public class ShareClickListener implements View.OnClickListener {
	private final PostedDetailActivity activity;

	public ShareClickListener(PostedDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
		activity.onClick(v);
	}
}
