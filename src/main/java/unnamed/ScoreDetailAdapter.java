package unnamed;

import android.content.Context;

import com.veldafen.customer.net.data.ScoreDetailItem;

/**
 * The user's point changes: what for, when and how many.
 */
public class ScoreDetailAdapter extends TwoLineAdapter<ScoreDetailItem> {

	public ScoreDetailAdapter(Context context) {
		super(context);
	}

	@Override
	String text1(ScoreDetailItem item) {
		return item.description;
	}

	@Override
	String text2(ScoreDetailItem item) {
		return item.createDate + "  " + item.score;
	}
}
