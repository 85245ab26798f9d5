package com.veldafen.customer.net.res;

import com.veldafen.customer.net.req.WechatPrePay;

import unnamed.BaseRes;

public class WechatPrePayRes extends BaseRes {

    /**
     * The response payload reuses WechatPrePay from the req package.
     */
    public WechatPrePay data;

}
