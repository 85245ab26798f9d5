/*
 * Carries mobile, password and verify_code for user/MobileReg; the field is password, not pwd.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class MobileRegReq extends CommonReq {
    public String mobile;
    public String password;
    public String verify_code;

    public MobileRegReq(){
        method = "user/MobileReg";
    }
}
