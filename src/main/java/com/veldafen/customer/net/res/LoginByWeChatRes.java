/*
 * Extends CommonRes with a LoginByThreeData data field, the same type BindPhoneRes uses.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.LoginByThreeData;

import com.veldafen.frame.net.res.CommonRes;

public class LoginByWeChatRes extends CommonRes {

    public LoginByThreeData data;
}
