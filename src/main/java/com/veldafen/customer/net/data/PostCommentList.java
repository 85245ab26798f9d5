package com.veldafen.customer.net.data;

import java.util.List;

import unnamed.BaseData;

/**
 * Top-level comments, each with its own replies.
 */
public class PostCommentList extends BaseData {
	public List<PostCommentRoot> comment;
}
