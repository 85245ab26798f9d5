/*
 * Comment list response; each root entry carries its own replies.
 */
package com.veldafen.customer.net.data;

import java.util.List;

import com.veldafen.frame.net.data.CommonData;

public class PostCommentList extends CommonData {
	public List<PostCommentRoot> comment;
}
