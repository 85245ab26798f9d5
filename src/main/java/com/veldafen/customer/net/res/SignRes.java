package com.veldafen.customer.net.res;

import unnamed.BaseRes;

/**
 * Signing returns nothing beyond the inherited BaseRes members.
 */
public class SignRes extends BaseRes {
}
