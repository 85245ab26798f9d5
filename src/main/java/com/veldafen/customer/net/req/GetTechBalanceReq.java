package com.veldafen.customer.net.req;

import unnamed.rl;

public class GetTechBalanceReq extends rl {
    /**
     * No request fields; token is never read from Prefs here.
     */
    public GetTechBalanceReq() {
        method = "user/getTechBalance";
    }
}
