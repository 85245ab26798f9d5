/*
 * Extends CommonRes with data, a List of OrderInfo, while OrderDetailRes holds a single one.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.OrderInfo;
import com.veldafen.frame.net.res.CommonRes;

import java.util.List;

/**
 * Description: 查看商品订单分页列表
 */

public class UserOrderListRes extends CommonRes {

    public List<OrderInfo> data;

}
