/*
 * Comment notification record with commenter details, post and comment ids, and a commentType
 * matching TYPE_POST or TYPE_STYLE.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class MessageCommentItem extends CommonData {
	
	public static final int TYPE_POST = 1;
	public static final int TYPE_STYLE = 2;
	
	public long postId;
	public long postCommentId;
	public long uid;
	public String nickName;
	public String avatar;
	public String comment;
	public int commentType;
	public String createTime;
	
}
