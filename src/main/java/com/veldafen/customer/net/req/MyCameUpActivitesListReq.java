package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import unnamed.rl;

public class MyCameUpActivitesListReq extends rl {
    public int page;
    public int pageSize;

    public MyCameUpActivitesListReq() {
        // Same paging fields as MyActivitesListReq, against the MyCameUpList path.
        method = "UserFreeActivity/MyCameUpList";
        token = (String) Prefs.getObject("USER_TOKEN");

    }
}
