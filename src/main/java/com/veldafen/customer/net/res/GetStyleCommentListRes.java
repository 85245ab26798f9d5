package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.PostCommentList;

import unnamed.BaseRes;

public class GetStyleCommentListRes extends BaseRes {

    /**
     * Style comments reuse PostCommentList, sharing its shape with post comments.
     */
    public PostCommentList data;
}
