package com.veldafen.customer.net.res;

import unnamed.BaseRes;

public class IsTechPriceLessThanOneRes extends BaseRes {

    /**
     * The result is held as a String, not parsed into a boolean.
     */
    public String data;
}
