package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.UserDetailInfo;

import unnamed.BaseRes;

public class GetUserDetailInfoRes extends BaseRes {

    /**
     * A single UserDetailInfo object under the data key.
     */
    public UserDetailInfo data;
}
