/*
 * Extends CommonRes with one public field, data, holding a CreateOrderInfo that stays null until
 * assigned.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.CreateOrderInfo;
import com.veldafen.frame.net.res.CommonRes;

/**
 * Description: 创建虚拟商品的订单
 */

public class CreatFictionOrderRes extends CommonRes {
    public CreateOrderInfo data;
}
