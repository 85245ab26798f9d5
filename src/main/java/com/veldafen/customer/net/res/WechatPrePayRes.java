/*
 * Extends CommonRes with a data field typed as WechatPrePay from the req package.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.req.WechatPrePay;

import com.veldafen.frame.net.res.CommonRes;

public class WechatPrePayRes extends CommonRes {

    public WechatPrePay data;

}
