package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * No payload field; only inherited CommonRes members are read.
 */
public class SetAlipayRes  extends CommonRes {
}
