/*
 * Request for user/VerifyOldMobile sending oldMobile and verifyCode; no token is assigned here.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class VerifyOldMobileReq extends CommonReq {
    public String oldMobile;
    public String verifyCode;

    public VerifyOldMobileReq() {
        method = "user/VerifyOldMobile";
    }
}
