package com.veldafen.customer.net.req;

/**
 * Payload of WechatPrePayRes: the prepay order's fields that PayBaseActivity copies into the
 * WeChat PayReq.
 */
public class WechatPrePay {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String packageValue;
    public String timestamp;
    public String sign;
}
