package com.veldafen.customer.net.req;

import unnamed.rl;

public class CheckModAlipayReq extends rl {
    public String mobile;
    public String verify_code;

    /**
     * Sets only method; mobile and verify_code stay null until the caller assigns them.
     */
    public CheckModAlipayReq() {
        method = "user/CheckModAlipay";
    }
}
