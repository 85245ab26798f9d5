/*
 * Request for UserFreeActivity/ConfirmUse naming the entry by an int id, with the user token read
 * from Prefs.
 */
package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import com.veldafen.frame.net.req.CommonReq;

public class UseFreeActivityReq extends CommonReq {
    public int id;

    public UseFreeActivityReq() {
        method = "UserFreeActivity/ConfirmUse";
        token = Prefs.getObject("USER_TOKEN");
    }
}
