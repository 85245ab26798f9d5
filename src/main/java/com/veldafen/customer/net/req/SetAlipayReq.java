package com.veldafen.customer.net.req;

import unnamed.rl;

public class SetAlipayReq extends rl{

    public String alipay;
    public String ali_name;

    /**
     * No token is read here; alipay and ali_name stay null until assigned.
     */
    public SetAlipayReq() {
        method = "user/SetAlipay";
    }
}
