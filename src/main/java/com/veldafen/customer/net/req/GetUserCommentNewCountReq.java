package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import unnamed.rl;

public class GetUserCommentNewCountReq extends rl {
    /**
     * Has no fields of its own; token is the only value taken from Prefs.
     */
    public GetUserCommentNewCountReq() {
        method = "notice/GetUserCommentNewCount";
        token = (String) Prefs.getObject("USER_TOKEN");
    }
}
