package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.PointDetailList;

import unnamed.BaseRes;

public class GetUserIntegralListRes extends BaseRes {

    /**
     * Point history arrives wrapped in one PointDetailList object, not a bare list.
     */
    public PointDetailList data;
}
