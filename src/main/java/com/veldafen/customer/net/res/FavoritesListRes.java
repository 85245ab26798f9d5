/*
 * Extends CommonRes with one data field holding a single FavoritesItem object.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.FavoritesItem;

import com.veldafen.frame.net.res.CommonRes;

public class FavoritesListRes extends CommonRes {

    public FavoritesItem data;
}
