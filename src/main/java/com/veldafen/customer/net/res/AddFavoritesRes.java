/*
 * Extends the CommonRes envelope with a data object whose only member is a numeric favId, 0 unless
 * set.
 */
package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

public class AddFavoritesRes extends CommonRes {

    /**
     * data : {"favId":"收藏Id"}
     */

    public AddFavorites data;

    public static class AddFavorites {

        /**
         * favId : 收藏Id
         */

        public long favId;
    }
}
