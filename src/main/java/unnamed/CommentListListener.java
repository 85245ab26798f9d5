package unnamed;

import android.view.View;

import com.veldafen.customer.ui.activity.StyleDetailActivity;
import com.veldafen.customer.ui.fragment.PostCommentListFragment;

/**
 * The style page's answer to its comment list: a tap answers the comment, a delete asks for
 * confirmation, and once the rows are laid out the page scrolls to the highlighted comment.
 */
public class CommentListListener implements PostCommentListFragment.Callback, Runnable {
	private final StyleDetailActivity activity;

	public CommentListListener(StyleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDeleteComment(long commentId, int position, int subPosition) {
		StyleDetailActivity.showDeleteCommentDialog(activity, commentId, position, subPosition);
	}

	@Override
	public void onReplyComment(long commentId, String nickName) {
		StyleDetailActivity.replyComment(activity, commentId, nickName);
	}

	@Override
	public void onCommentsLoaded(int count) {
		// Posted, so it runs after the new rows have been laid out.
		activity.commentListLayout.post(this);
	}

	@Override
	public void run() {
		View scrollView = activity.findViewById(com.belrolia.helpers.R.id.scrollView);
		int y = ScrollToCommentTask.highlightTop(scrollView, activity.commentListLayout);
		if (y > 0) {
			activity.scrollPosition = y;
			activity.scrollToComment();
		}
	}
}
