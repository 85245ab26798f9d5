/*
 * Builds a favorites/DelFavorites request that names the entry by favoriteId, not by the objectId
 * used by the add and check requests.
 */
package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import com.veldafen.frame.net.req.CommonReq;

public class DelFavoritesReq extends CommonReq {
    /**
     * Takes the same 1 to 4 STATUS_ values as the add, check and list requests.
     */
    public int status;
    public long favoriteId;

    public static final int STATUS_STORE = 1;
    public static final int STATUS_TECH = 2;
    public static final int STATUS_STYLE = 3;
    public static final int STATUS_POSTS = 4;

    public DelFavoritesReq() {
        method = "favorites/DelFavorites";
        token = Prefs.getObject("USER_TOKEN");
    }
}
