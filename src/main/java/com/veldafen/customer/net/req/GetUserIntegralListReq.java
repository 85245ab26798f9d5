/*
 * Paged userpoint/GetUserIntegralList request; pageSize defaults to 20, while currentPage stays 0
 * until the caller sets it.
 */
package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import com.veldafen.frame.net.req.CommonReq;

public class GetUserIntegralListReq extends CommonReq {
    public int currentPage;
    public int pageSize;

    public GetUserIntegralListReq() {
        method = "userpoint/GetUserIntegralList";
        pageSize = 20;
        token = Prefs.getObject("USER_TOKEN");
    }
}
