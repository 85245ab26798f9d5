package unnamed;

import android.content.DialogInterface;

import com.veldafen.customer.net.req.DelPostCommentReq;
import com.veldafen.customer.ui.activity.PostedDetailActivity;
import com.veldafen.frame.net.MYClient;

/**
 * Delete button of a post comment's confirm dialog. The activity reloads the whole list when the
 * answer arrives, so the row's position is not needed.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
	private final PostedDetailActivity activity;
	private final long commentId;

	public DeleteConfirmListener(PostedDetailActivity activity, int position, int subPosition, long commentId) {
		this.activity = activity;
		this.commentId = commentId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DelPostCommentReq req = new DelPostCommentReq();
		req.commentId = commentId;
		PostedDetailActivity.setDelCommentRPC(activity, MYClient.doRequest(req, activity));
	}
}
