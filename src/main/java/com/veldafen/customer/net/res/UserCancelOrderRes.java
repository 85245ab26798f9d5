package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * Description: 取消商品订单
 */

public class UserCancelOrderRes extends CommonRes {
}
