/*
 * Extends CommonRes with a data field typed as Object, so any payload shape fits.
 */
package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

public class UseFreeActivityRes extends CommonRes {
    public Object data;
}
