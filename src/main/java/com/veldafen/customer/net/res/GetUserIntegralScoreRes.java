package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.PointInfo;

import unnamed.BaseRes;

public class GetUserIntegralScoreRes extends BaseRes {

    /**
     * A single PointInfo object for the user's point score.
     */
    public PointInfo data;
}
