package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veldafen.customer.ui.activity.RecommendStyleActivity;
import com.veldafen.customer.ui.activity.StyleDetailActivity;

/**
 * Taps in the style picker (RecommendStyleActivity): a style of the list (its tag is the style's
 * id) is picked and handed back as the result's "style_id"; the back image closes with no pick.
 */
public class StyleImageClickListener implements View.OnClickListener {
	private final RecommendStyleActivity activity;

	public StyleImageClickListener(RecommendStyleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof Long) {
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra(StyleDetailActivity.STYLE_ID_EXTRA, (Long) v.getTag()));
		}
		activity.finish();
	}
}
