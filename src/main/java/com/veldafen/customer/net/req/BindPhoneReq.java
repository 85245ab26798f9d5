/*
 * Request for user/SetUserMobile carrying mobile, verifyCode, clientId and openId; this
 * constructor assigns no token.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class BindPhoneReq extends CommonReq {
    public String mobile;
    public String verifyCode;
    public String clientId;
    public String openId;

    public BindPhoneReq() {
        method = "user/SetUserMobile";
    }
}
