/*
 * Sends mobile, pwd and verify_code together, with method set to user/resetPwd.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class FindBackPasswordReq extends CommonReq {
    public String mobile;
    public String pwd;
    public String verify_code;

    public FindBackPasswordReq(){
        method = "user/resetPwd";
    }
}
