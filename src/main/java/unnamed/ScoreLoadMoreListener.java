/*
 * Only forwards LoadMoreListView's load-more call to the static ScoreDetailActivity.loadMore, for
 * the activity this listener was built with.
 */
package unnamed;

import com.belrolia.helpers.LoadMoreListView;
import com.veldafen.customer.ui.activity.ScoreDetailActivity;

/**
 * Loads the next page of point changes.
 */
public class ScoreLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
	private final ScoreDetailActivity activity;

	public ScoreLoadMoreListener(ScoreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void loadMore() {
		ScoreDetailActivity.loadMore(activity);
	}
}
