/*
 * Paged UserFreeActivity/MyFreeActivityList request with the user token read from Prefs at
 * construction; page and pageSize stay 0 until set.
 */
package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import com.veldafen.frame.net.req.CommonReq;

public class MyActivitesListReq extends CommonReq {
    public int page;
    public int pageSize;

    public MyActivitesListReq() {
        method = "UserFreeActivity/MyFreeActivityList";
        token = Prefs.getObject("USER_TOKEN");
    }
}
