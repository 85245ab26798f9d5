package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.Discount;

import unnamed.BaseRes;

public class GetDiscountRes extends BaseRes {

    /**
     * A single Discount object rather than a list of discounts.
     */
    public Discount data;
}
