/*
 * Polls the comment rows on a worker thread, then scrolls on the UI thread. PostDetailCallback
 * sets pendingCommentCount and zeroes loadCount before starting it, and this task zeroes
 * pendingCommentCount again once done.
 */
package unnamed;

import android.os.AsyncTask;

import com.belrolia.helpers.ExtendedScrollView;
import com.veldafen.customer.ui.activity.PostedDetailActivity;

/**
 * Waits (at most 3 s) until the post page's comment rows are laid out, counting them in loadCount,
 * then scrolls to the highlighted comment.
 */
public class AsyncRefreshTask extends AsyncTask<Void, Void, Void> {
	private final PostedDetailActivity activity;

	public AsyncRefreshTask(PostedDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// With nothing pending the loop is skipped; otherwise it runs at most 30 rounds of 100 ms.
		for (int i = 0; i < 30 && activity.loadCount < activity.pendingCommentCount; i++) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				break;
			}
			// Recounted from scratch each round: a row counts once its height is above zero.
			int laidOut = 0;
			for (int j = 0; j < activity.commentListLayout.getChildCount(); j++) {
				if (activity.commentListLayout.getChildAt(j).getHeight() > 0) {
					laidOut++;
				}
			}
			activity.loadCount = laidOut;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.pendingCommentCount = 0;
		ExtendedScrollView scrollView = (ExtendedScrollView) activity
				.findViewById(com.belrolia.helpers.R.id.scrollView);
		int y = ScrollToCommentTask.highlightTop(scrollView, activity.commentListLayout);
		// Without a selected row highlightTop gives -1, so nothing scrolls.
		if (y > 0) {
			scrollView.smoothScrollTo(0, y);
		}
	}
}
