package unnamed;

import com.veldafen.customer.ui.activity.PostedDetailActivity;
import com.veldafen.customer.ui.fragment.PostCommentListFragment;

/**
 * The post page's answer to its comment list: a tap answers the comment, a delete asks for
 * confirmation, and loaded rows start the task that waits for them to be laid out and then
 * scrolls to the highlighted comment.
 */
public class PostDetailCallback implements PostCommentListFragment.Callback {
	private final PostedDetailActivity activity;

	public PostDetailCallback(PostedDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDeleteComment(long commentId, int position, int subPosition) {
		activity.showDeleteCommentDialog(commentId, position, subPosition);
	}

	@Override
	public void onReplyComment(long commentId, String nickName) {
		PostedDetailActivity.replyComment(activity, commentId, nickName);
	}

	@Override
	public void onCommentsLoaded(int count) {
		activity.pendingCommentCount = count;
		activity.loadCount = 0;
		activity.startAsyncLoad();
	}
}
