/*
 * Extends CommonRes with one OrderInfo in data, while UserOrderListRes holds a List of them.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.OrderInfo;
import com.veldafen.frame.net.res.CommonRes;

/**
 * Description: 查看订单详情
 */

public class OrderDetailRes extends CommonRes {

    public OrderInfo data;

}
