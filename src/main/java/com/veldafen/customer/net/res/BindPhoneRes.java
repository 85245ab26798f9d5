/*
 * Extends CommonRes with one data field typed as LoginByThreeData.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.LoginByThreeData;

import com.veldafen.frame.net.res.CommonRes;

public class BindPhoneRes extends CommonRes {
    public LoginByThreeData data;
}
