/*
 * Extends CommonRes with one data field typed as PointDetailList.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.PointDetailList;

import com.veldafen.frame.net.res.CommonRes;

public class GetUserIntegralListRes extends CommonRes {

    public PointDetailList data;
}
