package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import unnamed.rl;

public class PostAcclaimReq extends rl {
    public long postId;

    /**
     * postId starts at 0; token is taken from Prefs once here.
     */
    public PostAcclaimReq() {
        method = "post/Acclaim";
        token = (String) Prefs.getObject("USER_TOKEN");
    }
}
