package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * Signing returns nothing beyond the inherited CommonRes members.
 */
public class SignRes extends CommonRes {
}
