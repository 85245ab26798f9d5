/*
 * Sends one rest_time string; the constructor sets method to user/ModRestTime.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class AppointFixFreeReq extends CommonReq {
    public String rest_time;

    public AppointFixFreeReq(){
        method = "user/ModRestTime";
    }
}
