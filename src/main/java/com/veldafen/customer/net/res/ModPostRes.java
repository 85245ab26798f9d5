package com.veldafen.customer.net.res;

import unnamed.BaseRes;

/**
 * Editing a post returns nothing beyond inherited BaseRes members.
 */
public class ModPostRes extends BaseRes {
}
