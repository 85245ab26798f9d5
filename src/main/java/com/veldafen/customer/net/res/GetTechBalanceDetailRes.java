/*
 * Extends CommonRes with a data field holding a List of TechBalanceList entries.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.TechBalanceList;

import java.util.List;

import com.veldafen.frame.net.res.CommonRes;

public class GetTechBalanceDetailRes extends CommonRes {

    public List<TechBalanceList> data;
}
