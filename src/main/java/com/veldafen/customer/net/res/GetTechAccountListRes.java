package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.TechPaymentLog;

import java.util.List;

import unnamed.BaseRes;

public class GetTechAccountListRes extends BaseRes {
    /**
     * Account entries arrive as a list of TechPaymentLog items.
     */
    public List<TechPaymentLog> data;

}
