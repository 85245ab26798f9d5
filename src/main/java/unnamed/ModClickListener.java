package unnamed;

import android.content.Intent;
import android.view.View;

import com.belrolia.helpers.Prefs;
import com.veldafen.customer.ui.activity.ActivityLogin;
import com.veldafen.customer.ui.activity.PostedActivity;
import com.veldafen.customer.ui.activity.PostedDetailActivity;

/**
 * "Edit" in the post's menu: closes the menu and opens the post in PostedActivity, whose
 * RESULT_OK makes the detail reload (request code 1011). Without login it opens login (1010).
 */
public class ModClickListener implements View.OnClickListener {
	private final PostedDetailActivity activity;

	public ModClickListener(PostedDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// With the menu open, back closes only the menu.
		activity.onBackPressed();
		if (Prefs.getBoolean("USER_LOGIN", false)) {
			Intent intent = new Intent(activity, PostedActivity.class);
			intent.putExtra("post_id", activity.getIntent().getLongExtra("post_id", 0));
			activity.startActivityForResult(intent, 1011);
		} else {
			activity.startActivityForResult(new Intent(activity, ActivityLogin.class), 1010);
		}
	}
}
