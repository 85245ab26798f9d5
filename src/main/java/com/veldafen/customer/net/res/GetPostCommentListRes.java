package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.PostCommentList;

import unnamed.BaseRes;

public class GetPostCommentListRes extends BaseRes {

    /**
     * Same PostCommentList type as GetStyleCommentListRes, so changes there affect both.
     */
    public PostCommentList data;
}
