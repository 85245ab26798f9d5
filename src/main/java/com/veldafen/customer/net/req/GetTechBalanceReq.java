/*
 * Request for user/getTechBalance with no fields of its own, and no token assigned here.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class GetTechBalanceReq extends CommonReq {
    public GetTechBalanceReq() {
        method = "user/getTechBalance";
    }
}
