package com.veldafen.customer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrolia.helpers.BitmapView;
import com.belrolia.helpers.ExtendedLinearLayout;
import com.belrolia.helpers.ExtendedTextView;
import com.belrolia.helpers.Prefs;
import com.belrolia.helpers.RPCInfo;
import com.belrolia.helpers.RPCListener;
import com.belrolia.helpers.ToastHelper;
import com.veldafen.customer.net.data.PostCommentLeaf;
import com.veldafen.customer.net.data.PostCommentList;
import com.veldafen.customer.net.data.PostCommentRoot;
import com.veldafen.customer.net.data.UserData;
import com.veldafen.customer.net.req.GetPostCommentListReq;
import com.veldafen.customer.net.req.GetStyleCommentListReq;
import com.veldafen.customer.net.res.GetPostCommentListRes;
import com.veldafen.customer.net.res.GetStyleCommentListRes;
import com.veldafen.frame.net.MYClient;
import com.veldafen.frame.net.res.CommonRes;
import com.veldafen.frame.ui.FragmentBase;
import com.obvivik.customer.R;

import java.util.List;

/**
 * The comments of a post (type TYPE_POST) or a style (TYPE_STYLE), each with its replies. It
 * shows nothing itself: the host sets commentContainer, a layout of its own scroll view, and the
 * rows go there. A long press on the user's own comment asks the callback to delete it; the
 * comment highlightCommentId is marked, and its row (a child of commentContainer) is selected.
 */
public class PostCommentListFragment extends FragmentBase implements RPCListener {
	public static final int TYPE_POST = 1;
	public static final int TYPE_STYLE = 2;
	private static final int HIGHLIGHT_COLOR = 0xfffff3e6;

	public interface Callback {
		/**
		 * position: the comment's index; subPosition: the reply's index in it, -1 for the comment.
		 */
		void onDeleteComment(long commentId, int position, int subPosition);

		/**
		 * The rows are in commentContainer (not yet laid out); count: the number of comments,
		 * replies not counted.
		 */
		void onCommentsLoaded(int count);

		/**
		 * A tap on a comment or reply: the host may answer it (nickName: its author).
		 */
		default void onReplyComment(long commentId, String nickName) {
		}
	}

	public ExtendedLinearLayout commentContainer;
	public long highlightCommentId = -1;
	private int mType;
	private long mId;
	private Callback mCallback;
	private RPCInfo mRPCLoad;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new View(inflater.getContext());
	}

	/**
	 * Sets what to list (id: the post or style) and loads it.
	 */
	public void configure(int type, long id, Callback callback) {
		mType = type;
		mId = id;
		mCallback = callback;
		refreshComments();
	}

	public void refreshComments() {
		if (mType == TYPE_STYLE) {
			GetStyleCommentListReq req = new GetStyleCommentListReq();
			req.propId = mId;
			req.commentType = GetStyleCommentListReq.TYPE_ROOT;
			mRPCLoad = MYClient.doRequest(req, this);
		} else {
			GetPostCommentListReq req = new GetPostCommentListReq();
			req.postId = mId;
			req.commentType = GetPostCommentListReq.TYPE_ROOT;
			mRPCLoad = MYClient.doRequest(req, this);
		}
	}

	@Override
	public void onRequestOK(RPCInfo rpcInfo, Object data) {
		if (rpcInfo != mRPCLoad) return;
		CommonRes res = (CommonRes) data;
		PostCommentList list = res instanceof GetPostCommentListRes ? ((GetPostCommentListRes) res).data
				: ((GetStyleCommentListRes) res).data;
		if (res.result) {
			showComments(list == null ? null : list.comment);
		} else {
			ToastHelper.show(res.errMsg);
		}
	}

	@Override
	public void onRequestER(RPCInfo rpcInfo, Exception e) {
		if (rpcInfo == mRPCLoad) ToastHelper.show("网络连接出错了...");
	}

	private void showComments(List<PostCommentRoot> comments) {
		commentContainer.removeAllViews();
		UserData user = Prefs.getObject("USER_DATA");
		long userId = Prefs.getBoolean("USER_LOGIN", false) && user != null ? user.id : Long.MIN_VALUE;
		int count = comments == null ? 0 : comments.size();
		for (int i = 0; i < count; i++) {
			PostCommentRoot comment = comments.get(i);
			View row = mLayoutInflater.inflate(R.layout.group_post_comment, commentContainer, false);
			((BitmapView) row.findViewById(R.id.bitmapView)).loadFromURLSource(comment.avatar);
			((ExtendedTextView) row.findViewById(R.id.tv_name)).setText(comment.nickName);
			((ExtendedTextView) row.findViewById(R.id.tv_time)).setText(comment.createTime);
			((ExtendedTextView) row.findViewById(R.id.tv_content)).setText(comment.comment);
			row.findViewById(R.id.iv_tech_icon).setVisibility(comment.tjiId > 0 ? View.VISIBLE : View.GONE);
			boolean highlighted = bind(row, comment.pcid, comment.nickName, comment.uid == userId, i, -1);
			ExtendedLinearLayout replies = (ExtendedLinearLayout) row.findViewById(R.id.layout_reply);
			List<PostCommentLeaf> leaves = comment.commentList;
			for (int j = 0; leaves != null && j < leaves.size(); j++) {
				PostCommentLeaf leaf = leaves.get(j);
				ExtendedTextView reply = (ExtendedTextView) mLayoutInflater.inflate(R.layout.group_post_comment_reply, replies, false);
				reply.setText(leaf.formNickName + " 回复 " + leaf.toNickName + "：" + leaf.comment);
				highlighted |= bind(reply, leaf.commentId, leaf.formNickName, leaf.fromUserId == userId, i, j);
				replies.addView(reply);
			}
			replies.setVisibility(leaves == null || leaves.isEmpty() ? View.GONE : View.VISIBLE);
			row.setSelected(highlighted);
			commentContainer.addView(row);
		}
		if (mCallback != null) mCallback.onCommentsLoaded(count);
	}

	/**
	 * A tap answers the comment; the author may delete it by a long press. Marks it if highlighted
	 * (returns true).
	 */
	private boolean bind(View view, final long commentId, final String nickName, boolean own, final int position,
			final int subPosition) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCallback != null) mCallback.onReplyComment(commentId, nickName);
			}
		});
		if (own) {
			view.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (mCallback != null) mCallback.onDeleteComment(commentId, position, subPosition);
					return true;
				}
			});
		}
		if (commentId != highlightCommentId) return false;
		view.setBackgroundColor(HIGHLIGHT_COLOR);
		return true;
	}
}
