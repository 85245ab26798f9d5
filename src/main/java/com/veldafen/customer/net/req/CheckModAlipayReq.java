/*
 * Request for user/CheckModAlipay sending mobile and verify_code; no token is assigned here.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class CheckModAlipayReq extends CommonReq {
    public String mobile;
    public String verify_code;

    public CheckModAlipayReq() {
        method = "user/CheckModAlipay";
    }
}
