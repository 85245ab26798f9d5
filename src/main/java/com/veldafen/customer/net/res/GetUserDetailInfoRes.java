/*
 * Extends CommonRes with one data field typed as UserDetailInfo.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.UserDetailInfo;

import com.veldafen.frame.net.res.CommonRes;

public class GetUserDetailInfoRes extends CommonRes {

    public UserDetailInfo data;
}
