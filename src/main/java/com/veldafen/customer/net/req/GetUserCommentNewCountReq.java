/*
 * Request for notice/GetUserCommentNewCount with no fields of its own; it carries only the user
 * token read from Prefs at construction.
 */
package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import com.veldafen.frame.net.req.CommonReq;

public class GetUserCommentNewCountReq extends CommonReq {
    public GetUserCommentNewCountReq() {
        method = "notice/GetUserCommentNewCount";
        token = Prefs.getObject("USER_TOKEN");
    }
}
