package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * Description: 设置休息
 */

public class SetRestRes extends CommonRes{
}
