package com.veldafen.customer.net.data;

import unnamed.BaseData;

/**
 * A reply inside a comment thread, from one user to another.
 */
public class PostCommentLeaf extends BaseData {
	public String comment;
	public String toNickName;
	public String formNickName;
	public long toUserId;
	public long fromUserId;
	public long commentId;
}
