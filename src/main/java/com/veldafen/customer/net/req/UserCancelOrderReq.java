/*
 * Sends an orderNo and a status, either STATUS_INIT (0, the default) or STATUS_PAYED, to
 * order/UserCancelOrder.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class UserCancelOrderReq extends CommonReq {
    public String orderNo;
    public int status;

    public static final int STATUS_INIT = 0;
    public static final int STATUS_PAYED = 1;

    public UserCancelOrderReq(){
        method = "order/UserCancelOrder";
    }
}
