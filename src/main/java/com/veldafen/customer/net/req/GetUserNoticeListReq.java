/*
 * Paged notice/GetUserNoticeList request with the stored user token; currentPage and pageSize have
 * no preset values and stay 0 until set.
 */
package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import com.veldafen.frame.net.req.CommonReq;

public class GetUserNoticeListReq extends CommonReq {
    public int currentPage;
    public int pageSize;

    public GetUserNoticeListReq() {
        method = "notice/GetUserNoticeList";
        token = Prefs.getObject("USER_TOKEN");
    }
}
