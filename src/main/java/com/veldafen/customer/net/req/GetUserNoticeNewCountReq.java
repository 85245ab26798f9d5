package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import unnamed.rl;

public class GetUserNoticeNewCountReq extends rl {
    /**
     * No fields of its own; only method and the stored token are set.
     */
    public GetUserNoticeNewCountReq() {
        method = "notice/GetUserNoticeNewCount";
        token = (String) Prefs.getObject("USER_TOKEN");
    }
}
