/*
 * Sends one mobile string with method user/getuserinfo.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class UserInfoReq extends CommonReq {
    public String mobile;

    public UserInfoReq(){
        method = "user/getuserinfo";
    }
}
