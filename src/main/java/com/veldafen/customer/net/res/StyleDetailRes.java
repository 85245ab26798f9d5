/*
 * Extends CommonRes with a single StyleDetail object in data.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.StyleDetail;
import com.veldafen.frame.net.res.CommonRes;

public class StyleDetailRes extends CommonRes {
    public StyleDetail data;
}
