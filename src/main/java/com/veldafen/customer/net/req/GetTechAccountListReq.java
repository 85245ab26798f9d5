package com.veldafen.customer.net.req;

import unnamed.rl;

public class GetTechAccountListReq extends rl {
    public int page;
    public int pageSize;

    /**
     * Never sets token, unlike the notice and integral list requests.
     */
    public GetTechAccountListReq() {
        method = "user/GetTechAccountList";
    }
}
