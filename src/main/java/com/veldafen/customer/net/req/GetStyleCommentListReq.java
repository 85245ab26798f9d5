/*
 * Style version of the post comment list: asks propStyle/GetCommentList about propId, with
 * commentType set to TYPE_ROOT or TYPE_LEAF.
 */
package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import com.veldafen.frame.net.req.CommonReq;

public class GetStyleCommentListReq extends CommonReq {
    public long propId;
    public long commentType;

    public static int TYPE_ROOT = 1;
    public static int TYPE_LEAF = 2;

    public GetStyleCommentListReq() {
        method = "propStyle/GetCommentList";
        token = Prefs.getObject("USER_TOKEN");
    }
}
