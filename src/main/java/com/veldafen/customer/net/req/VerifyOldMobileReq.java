package com.veldafen.customer.net.req;

import unnamed.rl;

public class VerifyOldMobileReq extends rl {
    public String oldMobile;
    public String verifyCode;

    /**
     * No token is read; oldMobile and verifyCode stay null until the caller sets them.
     */
    public VerifyOldMobileReq() {
        method = "user/VerifyOldMobile";
    }
}
