package unnamed;

import android.text.Editable;
import android.view.View;

import com.veldafen.customer.ui.activity.PostedActivity;

/**
 * Shows how many characters the post still needs to reach 30; hides the count once it has them.
 */
public class ContentTextWatcher extends AfterTextWatcher {
	private final PostedActivity activity;

	public ContentTextWatcher(PostedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		int left = 30 - PostedActivity.getContentEdit(activity).getText().length();
		if (left > 0) {
			PostedActivity.getContentCountLayout(activity).setVisibility(View.VISIBLE);
			PostedActivity.getContentCountView(activity).setText(left + "");
		} else {
			PostedActivity.getContentCountLayout(activity).setVisibility(View.GONE);
		}
	}
}
