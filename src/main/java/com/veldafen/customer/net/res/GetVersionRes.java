/*
 * Extends CommonRes with one data field typed as Version.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.Version;

import com.veldafen.frame.net.res.CommonRes;

public class GetVersionRes extends CommonRes {

    public Version data;
}
