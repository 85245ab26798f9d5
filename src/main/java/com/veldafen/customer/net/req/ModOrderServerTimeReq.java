/*
 * Pairs an orderNo with a serTime string, sent as order/TechModifyOrderServeTime.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class ModOrderServerTimeReq extends CommonReq {
    public String orderNo;
    public String serTime;

    public ModOrderServerTimeReq(){
        method = "order/TechModifyOrderServeTime";
    }
}
