package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.CheckFavorites;

import unnamed.BaseRes;

/**
 * Carries a single CheckFavorites object under the data key.
 */
public class CheckFavoritesRes extends BaseRes {
    public CheckFavorites data;
}
