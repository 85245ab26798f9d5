/*
 * Builds a paged favorites/FavoritesList request: status picks a STATUS_ category, and currentPage
 * with pageSize picks the slice.
 */
package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import com.veldafen.frame.net.req.CommonReq;

public class FavoritesListReq extends CommonReq {
    public int status;
    public int currentPage;
    public int pageSize;

    /**
     * The constructor does not fill lon and lat, so they stay 0.0 unless the caller sets them.
     */
    public double lon;
    public double lat;

    public static final int STATUS_STORE = 1;
    public static final int STATUS_TECH = 2;
    public static final int STATUS_STYLE = 3;
    public static final int STATUS_POSTS = 4;

    public FavoritesListReq() {
        method = "favorites/FavoritesList";
        token = Prefs.getObject("USER_TOKEN");
    }
}
