/*
 * Sends an orderNo plus a thumb string to order/ConfirmServered.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class TechniServedOrderReq extends CommonReq {
    public String orderNo;
    public String thumb;

    public TechniServedOrderReq(){
        method = "order/ConfirmServered";
    }
}
