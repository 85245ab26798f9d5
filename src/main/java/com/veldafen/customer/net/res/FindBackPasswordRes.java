/*
 * Extends CommonRes with a token string held directly on the class rather than under a data field.
 */
package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * Description: 找回密码
 */

public class FindBackPasswordRes extends CommonRes {

    public String token;
}
