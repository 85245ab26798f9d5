/*
 * Extends CommonRes with one UserData object in data, which is null until assigned.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.UserData;
import com.veldafen.frame.net.res.CommonRes;

/**
 * Description: 获取用户信息
 */

public class UserInfoRes extends CommonRes {

    public UserData data;

}
