/*
 * Paged request for user/GetTechBalanceDetail; page and pageSize stay 0 until set, and no token is
 * assigned.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class GetTechBalanceDetailReq extends CommonReq {
    public int page;
    public int pageSize;

    public GetTechBalanceDetailReq() {
        method = "user/GetTechBalanceDetail";
    }
}
