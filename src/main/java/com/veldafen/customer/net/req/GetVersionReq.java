package com.veldafen.customer.net.req;

import unnamed.rl;

public class GetVersionReq extends rl {
    /**
     * Never sets token, and Prefs is not read during construction.
     */
    public GetVersionReq() {
        method = "version/GetVersion";
    }
}
