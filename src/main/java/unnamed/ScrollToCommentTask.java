package unnamed;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import com.belrolia.helpers.ExtendedScrollView;
import com.veldafen.customer.ui.activity.StyleDetailActivity;

/**
 * Runs after the style page has scrolled to the highlighted comment: images above it load later
 * and push it down, so after a pause it scrolls to the comment again, then clears scrollPosition.
 */
public class ScrollToCommentTask extends AsyncTask<Void, Void, Void> {
	private final StyleDetailActivity activity;

	public ScrollToCommentTask(StyleDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Top of the row the comment list marks as selected (the highlighted comment), within the
	 * page's scroll view; -1 when no row is selected.
	 */
	static int highlightTop(View scrollView, ViewGroup list) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i);
			if (v.isSelected()) {
				int y = 0;
				while (v != null && v != scrollView) {
					y += v.getTop();
					v = v.getParent() instanceof View ? (View) v.getParent() : null;
				}
				return y;
			}
		}
		return -1;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			Thread.sleep(800);
		} catch (InterruptedException e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		ExtendedScrollView scrollView = (ExtendedScrollView) activity.findViewById(com.belrolia.helpers.R.id.scrollView);
		int y = highlightTop(scrollView, activity.commentListLayout);
		scrollView.smoothScrollTo(0, y > 0 ? y : activity.scrollPosition);
		activity.scrollPosition = 0;
	}
}
