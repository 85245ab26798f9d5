package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import unnamed.rl;

public class DelStyleCommentReq extends rl {
    public long commentId;

    /**
     * Uses the propstyle path; commentId starts at 0 until the caller sets it.
     */
    public DelStyleCommentReq() {
        method = "propstyle/DelComment";
        token = (String) Prefs.getObject("USER_TOKEN");
    }
}
