/*
 * Same shape as the post comment deletion, but sent to propstyle/DelComment with the user token
 * read from Prefs.
 */
package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import com.veldafen.frame.net.req.CommonReq;

public class DelStyleCommentReq extends CommonReq {
    public long commentId;

    public DelStyleCommentReq() {
        method = "propstyle/DelComment";
        token = Prefs.getObject("USER_TOKEN");
    }
}
