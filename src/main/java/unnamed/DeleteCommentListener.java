package unnamed;

import android.content.DialogInterface;

import com.veldafen.customer.net.req.DelStyleCommentReq;
import com.veldafen.customer.ui.activity.StyleDetailActivity;
import com.veldafen.frame.net.MYClient;

/**
 * Delete button of a style comment's confirm dialog. The activity reloads the whole list when the
 * answer arrives, so the row's position is not needed.
 */
public class DeleteCommentListener implements DialogInterface.OnClickListener {
	private final StyleDetailActivity activity;
	private final long commentId;

	public DeleteCommentListener(StyleDetailActivity activity, int position, int childPosition, long commentId) {
		this.activity = activity;
		this.commentId = commentId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DelStyleCommentReq req = new DelStyleCommentReq();
		req.commentId = commentId;
		StyleDetailActivity.setDelCommentInfo(activity, MYClient.doRequest(req, activity));
	}
}
