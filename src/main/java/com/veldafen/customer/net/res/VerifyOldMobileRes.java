package com.veldafen.customer.net.res;

import unnamed.BaseRes;

/**
 * No data field; callers rely on inherited BaseRes members only.
 */
public class VerifyOldMobileRes extends BaseRes {
}
