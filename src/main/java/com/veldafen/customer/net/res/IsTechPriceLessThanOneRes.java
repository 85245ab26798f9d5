/*
 * Extends CommonRes with a data field kept as a plain String.
 */
package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

public class IsTechPriceLessThanOneRes extends CommonRes {

    public String data;
}
