package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.Version;

import unnamed.BaseRes;

public class GetVersionRes extends BaseRes {

    /**
     * A single Version object under the data key.
     */
    public Version data;
}
