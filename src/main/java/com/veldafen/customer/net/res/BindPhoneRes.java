package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.LoginByThreeData;

import unnamed.BaseRes;

/**
 * Shares LoginByThreeData with LoginByWeChatRes, so changing it affects both logins.
 */
public class BindPhoneRes extends BaseRes {
    public LoginByThreeData data;
}
