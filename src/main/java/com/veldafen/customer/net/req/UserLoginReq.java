/*
 * Sends mobile and pwd, with method set to user/userlogin.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class UserLoginReq extends CommonReq {
    public String mobile;
    public String pwd;

    public UserLoginReq(){
        method = "user/userlogin";
    }
}
