/*
 * No fields; the constructor just points method at user/logout.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class LogoutReq extends CommonReq {
    public LogoutReq(){
        method = "user/logout";
    }
}
