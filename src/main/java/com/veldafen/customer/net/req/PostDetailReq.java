/*
 * Request for post/PostDetail about postId, sent with the stored token and the stored position.
 */
package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import com.veldafen.frame.net.req.CommonReq;

public class PostDetailReq extends CommonReq {
    public long postId;
    public double lon;
    public double lat;

    public PostDetailReq() {
        method = "post/PostDetail";
        token = Prefs.getObject("USER_TOKEN");
        // The position comes from Prefs keys LON and LAT, with 0.0 passed as the second argument,
        // and is read only once, at construction.
        lon = Prefs.getLocationDouble("LON", 0.0);
        lat = Prefs.getLocationDouble("LAT", 0.0);
    }
}
