/*
 * Extends CommonRes with one data field typed as TechBalance.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.TechBalance;

import com.veldafen.frame.net.res.CommonRes;

public class GetTechBalanceRes extends CommonRes {

    public TechBalance data;
}
