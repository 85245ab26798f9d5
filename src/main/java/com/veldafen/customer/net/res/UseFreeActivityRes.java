package com.veldafen.customer.net.res;

import unnamed.BaseRes;

public class UseFreeActivityRes extends BaseRes {
    /**
     * data is typed as Object, so its shape is not fixed here.
     */
    public Object data;
}
