/*
 * Same status and start_time shape as AppointUpdSepTimeReq, but with method user/setRest.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class SetRestReq extends CommonReq {
    public int status;
    public String start_time;

    public SetRestReq(){
        method = "user/setRest";
    }
}
