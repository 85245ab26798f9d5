/*
 * Extends CommonRes with a token string held directly on the class, as UserLoginRes does.
 */
package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * Description: 手机号注册
 */

public class MobileRegRes extends CommonRes {
    public String token;
}
