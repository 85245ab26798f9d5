package com.veldafen.customer.net.req;

import unnamed.rl;

public class GetTechBalanceDetailReq extends rl {
    public int page;
    public int pageSize;

    /**
     * page and pageSize start at 0, and no token is read here.
     */
    public GetTechBalanceDetailReq() {
        method = "user/GetTechBalanceDetail";
    }
}
