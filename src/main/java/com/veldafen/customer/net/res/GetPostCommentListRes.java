/*
 * Extends CommonRes with one data field typed as PostCommentList.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.PostCommentList;

import com.veldafen.frame.net.res.CommonRes;

public class GetPostCommentListRes extends CommonRes {

    public PostCommentList data;
}
