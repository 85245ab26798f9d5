/*
 * Request for score/ShowWechat with no fields of its own; it carries only the user token from
 * Prefs.
 */
package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import com.veldafen.frame.net.req.CommonReq;

public class ScoreShowWechatReq extends CommonReq {
    public ScoreShowWechatReq() {
        method = "score/ShowWechat";
        token = Prefs.getObject("USER_TOKEN");
    }
}
