package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * Editing a post returns nothing beyond inherited CommonRes members.
 */
public class ModPostRes extends CommonRes {
}
