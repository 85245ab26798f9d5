/*
 * Request for user/WechatLogin carrying code and clientId; this constructor sets no token.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class LoginByWeChatReq extends CommonReq {
    public String code;
    public String clientId;

    public LoginByWeChatReq() {
        method = "user/WechatLogin";
    }
}
