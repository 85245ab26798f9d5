package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * Description: 修改订单时间
 */

public class ModOrderServerTimeRes extends CommonRes {

}
