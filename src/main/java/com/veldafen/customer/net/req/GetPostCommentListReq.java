/*
 * Asks post/GetCommentList for the comments of postId; commentType takes TYPE_ROOT (1) or
 * TYPE_LEAF (2), and these int constants widen into the long field.
 */
package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import com.veldafen.frame.net.req.CommonReq;

public class GetPostCommentListReq extends CommonReq {
    public long postId;
    public long commentType;

    public static int TYPE_ROOT = 1;
    public static int TYPE_LEAF = 2;

    public GetPostCommentListReq() {
        method = "post/GetCommentList";
        token = Prefs.getObject("USER_TOKEN");
    }
}
