package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.TechBalanceList;

import java.util.List;

import unnamed.BaseRes;

public class GetTechBalanceDetailRes extends BaseRes {

    /**
     * Each list element is a TechBalanceList item, not a single balance.
     */
    public List<TechBalanceList> data;
}
