/*
 * Extends CommonRes with a data field holding a List of TechPaymentLog entries.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.TechPaymentLog;

import java.util.List;

import com.veldafen.frame.net.res.CommonRes;

public class GetTechAccountListRes extends CommonRes {
    public List<TechPaymentLog> data;

}
