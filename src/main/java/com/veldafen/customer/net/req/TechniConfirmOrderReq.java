/*
 * Sends one orderNo with method set to order/ConfirmOrder.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class TechniConfirmOrderReq extends CommonReq {
    public String orderNo;

    public TechniConfirmOrderReq(){
        method = "order/ConfirmOrder";
    }
}
