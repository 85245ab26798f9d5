package com.veldafen.customer.net.req;

import unnamed.rl;

public class TechTagsListReq extends rl {
    public long categoryId;

    /**
     * categoryId starts at 0, and no token is read from Prefs.
     */
    public TechTagsListReq() {
        method = "techtags/TechTagsList";
    }
}
