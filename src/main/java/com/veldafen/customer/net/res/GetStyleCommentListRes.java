/*
 * Extends CommonRes with a PostCommentList data field, the same type GetPostCommentListRes uses.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.PostCommentList;

import com.veldafen.frame.net.res.CommonRes;

public class GetStyleCommentListRes extends CommonRes {

    public PostCommentList data;
}
