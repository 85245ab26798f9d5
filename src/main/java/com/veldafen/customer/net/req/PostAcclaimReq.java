/*
 * Request for post/Acclaim on the post named by postId, with the user token read from Prefs.
 */
package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import com.veldafen.frame.net.req.CommonReq;

public class PostAcclaimReq extends CommonReq {
    public long postId;

    public PostAcclaimReq() {
        method = "post/Acclaim";
        token = Prefs.getObject("USER_TOKEN");
    }
}
