package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import unnamed.rl;

public class ScoreShowWechatReq extends rl {
    /**
     * Has no request fields; construction only sets method and reads token.
     */
    public ScoreShowWechatReq() {
        method = "score/ShowWechat";
        token = (String) Prefs.getObject("USER_TOKEN");
    }
}
