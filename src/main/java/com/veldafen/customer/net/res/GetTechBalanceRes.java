package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.TechBalance;

import unnamed.BaseRes;

public class GetTechBalanceRes extends BaseRes {

    /**
     * A single TechBalance object rather than a list of entries.
     */
    public TechBalance data;
}
