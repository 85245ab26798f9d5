package com.veldafen.customer.net.req;

import unnamed.rl;

public class ModAlipayReq extends rl {
    public String alipay;
    public String ali_name;

    /**
     * Same fields as SetAlipayReq; only the method path differs, and no token is read.
     */
    public ModAlipayReq() {
        method = "user/ModAlipay";
    }
}
