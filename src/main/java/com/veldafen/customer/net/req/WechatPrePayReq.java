/*
 * Builds a WechatPay/wechatprepay request for orderNo with body, detail and openId filled in by
 * the caller.
 */
package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import com.veldafen.frame.net.req.CommonReq;

public class WechatPrePayReq extends CommonReq {
    public int tradeType;
    public String body;
    public String detail;
    public String orderNo;
    public String openId;

    public WechatPrePayReq() {
        method = "WechatPay/wechatprepay";
        token = (String) Prefs.getObject("USER_TOKEN");
        // tradeType is preset to 2, and the token read from Prefs is cast to String.
        tradeType = 2;
    }
}
