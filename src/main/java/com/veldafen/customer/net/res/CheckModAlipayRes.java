package com.veldafen.customer.net.res;

import unnamed.BaseRes;

/**
 * No payload field here; only members inherited from BaseRes are read.
 */
public class CheckModAlipayRes extends BaseRes {
}
