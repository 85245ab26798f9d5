package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.FavoritesItem;

import unnamed.BaseRes;

public class FavoritesListRes extends BaseRes {

    /**
     * A single FavoritesItem object, not a list, despite the class name.
     */
    public FavoritesItem data;
}
