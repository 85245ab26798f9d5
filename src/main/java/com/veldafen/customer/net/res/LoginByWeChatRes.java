package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.LoginByThreeData;

import unnamed.BaseRes;

public class LoginByWeChatRes extends BaseRes {

    /**
     * Shares LoginByThreeData with BindPhoneRes, so changing it affects both.
     */
    public LoginByThreeData data;
}
