/*
 * Builds a favorites/AddFavorites request: the caller sets status to one STATUS_ constant and
 * objectId before sending.
 */
package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import com.veldafen.frame.net.req.CommonReq;

public class AddFavoritesReq extends CommonReq {
    public int status;
    public long objectId;

    public static final int STATUS_STORE = 1;
    public static final int STATUS_TECH = 2;
    public static final int STATUS_STYLE = 3;
    public static final int STATUS_POSTS = 4;

    public AddFavoritesReq() {
        method = "favorites/AddFavorites";
        // The token is read from Prefs only here, so a token stored later needs a new request
        // object.
        token = Prefs.getObject("USER_TOKEN");
    }
}
