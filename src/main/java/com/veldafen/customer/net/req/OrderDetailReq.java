/*
 * One orderNo field; the constructor sets method to order/GetOrder.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class OrderDetailReq extends CommonReq {
    public String orderNo;

    public OrderDetailReq(){
        method = "order/GetOrder";
    }
}
