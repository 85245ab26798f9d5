/*
 * Extends CommonRes with one data field typed as PointInfo.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.PointInfo;

import com.veldafen.frame.net.res.CommonRes;

public class GetUserIntegralScoreRes extends CommonRes {

    public PointInfo data;
}
