/*
 * Extends CommonRes with data, a nested CreateOrder that pairs a pay_ash amount with an order_no
 * string.
 */
package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

public class CreateStoreOrderRes extends CommonRes {

    public CreateOrder data;

    /**
     * CreateOrder is a non-static inner class, so constructing one directly needs an enclosing
     * CreateStoreOrderRes instance.
     */
    public class CreateOrder{
        public long pay_ash;    //支付金额
        public String order_no;  //订单号
    }
}
