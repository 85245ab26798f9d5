/*
 * Extends CommonRes with a token string held directly on the class rather than under a data field.
 */
package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * Description: 用户登录
 */

public class UserLoginRes extends CommonRes {

    public String token;
}
