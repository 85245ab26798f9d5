/*
 * Request for notice/GetUserNoticeNewCount with no fields of its own; it is the notice counterpart
 * of the comment new-count request and carries the stored token.
 */
package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import com.veldafen.frame.net.req.CommonReq;

public class GetUserNoticeNewCountReq extends CommonReq {
    public GetUserNoticeNewCountReq() {
        method = "notice/GetUserNoticeNewCount";
        token = Prefs.getObject("USER_TOKEN");
    }
}
