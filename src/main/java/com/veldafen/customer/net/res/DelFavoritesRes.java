package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * Deleting a favorite returns nothing beyond the inherited CommonRes members.
 */
public class DelFavoritesRes extends CommonRes {
}
