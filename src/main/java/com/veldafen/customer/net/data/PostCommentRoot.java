package com.veldafen.customer.net.data;

import java.util.List;

import unnamed.BaseData;

/**
 * Thread root; commentList holds its PostCommentLeaf replies.
 */
public class PostCommentRoot extends BaseData {
	public String avatar;
	public String nickName;
	public String comment;
	public String createTime;
	public long tjiId;
	public long pcid;
	public long uid;
	public List<PostCommentLeaf> commentList;
}
