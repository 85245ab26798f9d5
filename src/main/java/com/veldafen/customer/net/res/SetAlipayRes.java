package com.veldafen.customer.net.res;

import unnamed.BaseRes;

/**
 * No payload field; only inherited BaseRes members are read.
 */
public class SetAlipayRes  extends BaseRes {
}
