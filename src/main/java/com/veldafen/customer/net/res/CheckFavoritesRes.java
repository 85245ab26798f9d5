/*
 * Extends CommonRes with a single data field typed as CheckFavorites.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.CheckFavorites;

import com.veldafen.frame.net.res.CommonRes;

public class CheckFavoritesRes extends CommonRes {
    public CheckFavorites data;
}
