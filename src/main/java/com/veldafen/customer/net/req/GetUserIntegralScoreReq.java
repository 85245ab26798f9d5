/*
 * Request for userpoint/GetUserIntegralScore with no fields of its own; it carries just the user
 * token taken from Prefs.
 */
package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import com.veldafen.frame.net.req.CommonReq;

public class GetUserIntegralScoreReq extends CommonReq {
    public GetUserIntegralScoreReq() {
        method = "userpoint/GetUserIntegralScore";
        token = Prefs.getObject("USER_TOKEN");
    }
}
