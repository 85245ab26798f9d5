/*
 * Names one order by order_no and sets method to order/OrderPayBalance.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class BalancePayOrderReq extends CommonReq {
    public String order_no;

    public BalancePayOrderReq(){
        method = "order/OrderPayBalance";
    }
}
