package com.veldafen.customer.net.req;

import unnamed.rl;

public class GetHomePageListReq extends rl {
    /**
     * Never sets token; no fields beyond method are declared here.
     */
    public GetHomePageListReq() {
        method = "Homepage/GetHomepageList";
    }
}
