/*
 * Builds a paged post list request whose call depends on the uid given to the constructor; type
 * takes one of the TYPE_ constants and pageSize defaults to 10.
 */
package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import com.veldafen.frame.net.req.CommonReq;

public class PostListReq extends CommonReq {
    public static final int TYPE_SELECTION = 1;
    public static final int TYPE_NEWEST = 2;
    public static final int TYPE_RECOMMEND = 3;
    public int type;
    public int page;
    public int pageSize;
    public long uid;

    public PostListReq(long uid) {
        // For example, uid 42 selects post/GetPostListByUid and stores 42, while uid 0 or -5
        // selects post/PostList and leaves the uid field at 0.
        if (uid > 0) {
            method = "post/GetPostListByUid";
            this.uid = uid;
        } else {
            method = "post/PostList";
        }
        token = Prefs.getObject("USER_TOKEN");
        pageSize = 10;
    }
}
