/*
 * Request for user/ModAlipay sending alipay and ali_name; no token is assigned here.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class ModAlipayReq extends CommonReq {
    public String alipay;
    public String ali_name;

    public ModAlipayReq() {
        method = "user/ModAlipay";
    }
}
