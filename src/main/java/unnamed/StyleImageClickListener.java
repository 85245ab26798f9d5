package unnamed;

import android.view.View;

import com.veldafen.customer.ui.activity.RecommendStyleActivity;

/**
 * Click on the style image of the style list that RecommendStyleActivity shows. The code names no
 * action for it, so the click does nothing.
 */
public class StyleImageClickListener implements View.OnClickListener {

	public StyleImageClickListener(RecommendStyleActivity activity) {
	}

	@Override
	public void onClick(View v) {
	}
}
