/*
 * Paged post/myPostList request; listType takes TYPE_MY or TYPE_PARTAKE, and pageSize defaults to
 * 10.
 */
package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import com.veldafen.frame.net.req.CommonReq;

public class MyPostListReq extends CommonReq {
    public static final int TYPE_MY = 1;
    public static final int TYPE_PARTAKE = 2;
    /**
     * This field starts at 0, which matches neither TYPE_ constant, so the caller has to set it.
     */
    public int listType;
    public int page;
    public int pageSize;

    public MyPostListReq() {
        method = "post/myPostList";
        token = Prefs.getObject("USER_TOKEN");
        pageSize = 10;
    }
}
