/*
 * Reply within a comment thread, naming sender and recipient by id and nickname.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class PostCommentLeaf extends CommonData {
	public String comment;
	public String toNickName;
	public String formNickName;
	public long toUserId;
	public long fromUserId;
	public long commentId;
}
