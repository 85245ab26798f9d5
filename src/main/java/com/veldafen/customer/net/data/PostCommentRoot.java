/*
 * Top-level comment with author avatar, nickname, text and time, its ids, and its nested replies
 * in commentList.
 */
package com.veldafen.customer.net.data;

import java.util.List;

import com.veldafen.frame.net.data.CommonData;

public class PostCommentRoot extends CommonData {
	public String avatar;
	public String nickName;
	public String comment;
	public String createTime;
	public long tjiId;
	public long pcid;
	public long uid;
	public List<PostCommentLeaf> commentList;
}
