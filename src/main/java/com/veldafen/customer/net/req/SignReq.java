/*
 * Request for user/SignIn with no fields of its own; it carries only the stored user token.
 */
package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import com.veldafen.frame.net.req.CommonReq;

public class SignReq extends CommonReq {
    public SignReq() {
        method = "user/SignIn";
        token = Prefs.getObject("USER_TOKEN");
    }
}
