package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * Description: 验证用户
 */

public class VerifyUserRes extends CommonRes {
}
