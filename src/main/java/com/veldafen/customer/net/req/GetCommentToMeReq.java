package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import unnamed.rl;

public class GetCommentToMeReq extends rl {
    /**
     * page and pageSize start at 0; no default page size is set here.
     */
    public int page;
    public int pageSize;

    public GetCommentToMeReq() {
        method = "post/GetCommentToMe";
        token = (String) Prefs.getObject("USER_TOKEN");
    }
}
