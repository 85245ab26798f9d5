package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * Description: 修改地址详情
 */

public class UpdateLocationRes extends CommonRes {
}
