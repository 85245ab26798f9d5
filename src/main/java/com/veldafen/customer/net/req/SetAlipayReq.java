/*
 * Request for user/SetAlipay sending alipay and ali_name; no token is assigned here.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class SetAlipayReq extends CommonReq{

    public String alipay;
    public String ali_name;

    public SetAlipayReq() {
        method = "user/SetAlipay";
    }
}
