package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * Description: 用户登出
 */

public class LogoutRes extends CommonRes {
}
