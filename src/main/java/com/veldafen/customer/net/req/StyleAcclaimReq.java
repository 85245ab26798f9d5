/*
 * Request for propStyle/Acclaim on the style named by styleId, with the user token read from
 * Prefs.
 */
package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import com.veldafen.frame.net.req.CommonReq;

public class StyleAcclaimReq extends CommonReq {
    public long styleId;

    public StyleAcclaimReq() {
        method = "propStyle/Acclaim";
        token = Prefs.getObject("USER_TOKEN");
    }
}
