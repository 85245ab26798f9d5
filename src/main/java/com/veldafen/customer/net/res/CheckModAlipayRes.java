package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * No payload field here; only members inherited from CommonRes are read.
 */
public class CheckModAlipayRes extends CommonRes {
}
