/*
 * Extends CommonRes with data, a List of TechniOrderInfo entries that is null until assigned.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.TechniOrderInfo;
import com.veldafen.frame.net.res.CommonRes;

import java.util.List;

/**
 * Description: 获取技师订单分页列表
 */

public class TechniOrderListRes extends CommonRes {
    public List<TechniOrderInfo> data;
}
