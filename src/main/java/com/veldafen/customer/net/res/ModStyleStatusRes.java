package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * Description: 修改商品订单状态
 */

public class ModStyleStatusRes extends CommonRes {
}
