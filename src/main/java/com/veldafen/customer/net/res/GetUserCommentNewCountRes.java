package com.veldafen.customer.net.res;

import unnamed.BaseRes;

public class GetUserCommentNewCountRes extends BaseRes {

    /**
     * The new-comment count is a bare int, not wrapped in an object.
     */
    public int data;
}
