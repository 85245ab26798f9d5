/*
 * Request for post/DelComment naming one comment by commentId, with the user token read from Prefs
 * at construction.
 */
package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import com.veldafen.frame.net.req.CommonReq;

public class DelPostCommentReq extends CommonReq {
    public long commentId;

    public DelPostCommentReq() {
        method = "post/DelComment";
        token = Prefs.getObject("USER_TOKEN");
    }
}
