/*
 * Paged request for post/GetCommentToMe with the stored user token; page and pageSize stay 0
 * unless the caller sets them.
 */
package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import com.veldafen.frame.net.req.CommonReq;

public class GetCommentToMeReq extends CommonReq {
    public int page;
    public int pageSize;

    public GetCommentToMeReq() {
        method = "post/GetCommentToMe";
        token = Prefs.getObject("USER_TOKEN");
    }
}
