package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import unnamed.rl;

public class SignReq extends rl {
    public SignReq() {
        // Has no fields; the token read from Prefs here is its only per-user value.
        method = "user/SignIn";
        token = (String) Prefs.getObject("USER_TOKEN");
    }
}
