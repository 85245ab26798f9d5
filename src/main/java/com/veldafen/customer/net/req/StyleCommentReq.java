/*
 * Style version of the post comment request: asks propStyle/comment about propId, with commentType
 * TYPE_STYLE (1) or TYPE_COMMENT (2) and the text in commentContent.
 */
package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import com.veldafen.frame.net.req.CommonReq;

public class StyleCommentReq extends CommonReq {
    public int commentType;
    public long propId;
    public String commentContent;
    public static final int TYPE_STYLE = 1;
    public static final int TYPE_COMMENT = 2;

    public StyleCommentReq() {
        method = "propStyle/comment";
        token = Prefs.getObject("USER_TOKEN");
    }
}
