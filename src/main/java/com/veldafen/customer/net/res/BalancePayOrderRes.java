package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * Description: 余额支付订单
 */

public class BalancePayOrderRes extends CommonRes {

}
