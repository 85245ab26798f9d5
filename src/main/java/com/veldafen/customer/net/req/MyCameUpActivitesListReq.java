/*
 * Paged UserFreeActivity/MyCameUpList request; it has the same shape as the free activity list but
 * makes a different call.
 */
package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import com.veldafen.frame.net.req.CommonReq;

public class MyCameUpActivitesListReq extends CommonReq {
    public int page;
    public int pageSize;

    public MyCameUpActivitesListReq() {
        method = "UserFreeActivity/MyCameUpList";
        token = Prefs.getObject("USER_TOKEN");

    }
}
