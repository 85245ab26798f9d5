package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import unnamed.rl;

public class DelPostCommentReq extends rl {
    public long commentId;

    /**
     * Token is read once here, so a token stored afterwards does not reach this instance.
     */
    public DelPostCommentReq() {
        method = "post/DelComment";
        token = (String) Prefs.getObject("USER_TOKEN");
    }
}
