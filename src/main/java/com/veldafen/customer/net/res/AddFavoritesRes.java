package com.veldafen.customer.net.res;

import unnamed.BaseRes;

/**
 * Response to adding a favorite; data carries the new favorite's id.
 */
public class AddFavoritesRes extends BaseRes {

    /**
     * data : {"favId":"收藏Id"}
     */

    public AddFavorites data;

    /**
     * favId is read as a long and stays 0 if never set.
     */
    public static class AddFavorites {

        /**
         * favId : 收藏Id
         */

        public long favId;
    }
}
