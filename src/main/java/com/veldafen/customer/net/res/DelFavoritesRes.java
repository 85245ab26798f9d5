package com.veldafen.customer.net.res;

import unnamed.BaseRes;

/**
 * Deleting a favorite returns nothing beyond the inherited BaseRes members.
 */
public class DelFavoritesRes extends BaseRes {
}
