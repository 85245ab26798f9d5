/*
 * Builds a favorites/CheckFavorites request for one object, chosen by objectId and a STATUS_
 * constant with the same 1 to 4 values as the other favorites requests.
 */
package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import com.veldafen.frame.net.req.CommonReq;

public class CheckFavoritesReq extends CommonReq {
    public int status;
    public long objectId;

    public static final int STATUS_STORE = 1;
    public static final int STATUS_TECH = 2;
    public static final int STATUS_STYLE = 3;
    public static final int STATUS_POST = 4;

    public CheckFavoritesReq() {
        method = "favorites/CheckFavorites";
        // The token is read from Prefs under USER_TOKEN once, when the object is built.
        token = Prefs.getObject("USER_TOKEN");
    }
}
