package com.veldafen.customer.net.req;

import unnamed.rl;

public class LoginByWeChatReq extends rl {
    public String code;
    public String clientId;

    /**
     * code and clientId start null; no token is read from Prefs here.
     */
    public LoginByWeChatReq() {
        method = "user/WechatLogin";
    }
}
