package com.veldafen.customer.net.req;

import unnamed.rl;

public class BindPhoneReq extends rl {
    public String mobile;
    public String verifyCode;
    public String clientId;
    public String openId;

    /**
     * Never sets token itself; mobile, verifyCode, clientId and openId stay null until assigned.
     */
    public BindPhoneReq() {
        method = "user/SetUserMobile";
    }
}
