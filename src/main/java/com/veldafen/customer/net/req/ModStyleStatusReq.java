/*
 * Sends a style_id with an int status via propstyle/ModStyleStatus.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class ModStyleStatusReq extends CommonReq {
    public long style_id;
    public int status;

    public ModStyleStatusReq(){
        method = "propstyle/ModStyleStatus";
    }
}
