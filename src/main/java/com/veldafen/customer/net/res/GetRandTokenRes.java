/*
 * Extends CommonRes with a single token string stored directly on the class.
 */
package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * Description: 获取随机token
 */

public class GetRandTokenRes extends CommonRes{

    public String token;

}
