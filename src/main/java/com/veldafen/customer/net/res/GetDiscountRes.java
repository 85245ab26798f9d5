/*
 * Extends CommonRes with one data field typed as Discount.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.Discount;

import com.veldafen.frame.net.res.CommonRes;

public class GetDiscountRes extends CommonRes {

    public Discount data;
}
