package unnamed;

import android.view.View;

import com.veldafen.customer.ui.activity.PostedDetailActivity;
import com.obvivik.customer.R;

/**
 * "Collect" in the post's menu: closes the menu and toggles the favourite as the collect button
 * of the page does.
 */
public class CollectClickListener implements View.OnClickListener {
	private final PostedDetailActivity activity;

	public CollectClickListener(PostedDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
		activity.onClick(activity.findViewById(R.id.layout_collect));
	}
}
