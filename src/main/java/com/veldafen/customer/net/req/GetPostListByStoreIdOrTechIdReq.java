/*
 * Paged post/GetPostListByStoreIdOrTechId request: type tells whether id is a store id
 * (TYPE_STORE, 1) or a tech id (TYPE_TECH, 2).
 */
package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import com.veldafen.frame.net.req.CommonReq;

public class GetPostListByStoreIdOrTechIdReq extends CommonReq {
    public int type;
    public long id;
    public int page;
    public int pageSize;

    public static final int TYPE_STORE = 1;
    public static final int TYPE_TECH = 2;

    public GetPostListByStoreIdOrTechIdReq() {
        method = "post/GetPostListByStoreIdOrTechId";
        // The user token is read from Prefs once, at construction.
        token = Prefs.getObject("USER_TOKEN");

    }
}
