/*
 * Builds a post/comment request: commentType takes TYPE_POST (1) or TYPE_COMMENT (2), postId names
 * the target, and commentContent holds the text.
 */
package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import com.veldafen.frame.net.req.CommonReq;

public class PostCommentReq extends CommonReq {
    public int commentType;
    public long postId;
    public String commentContent;

    public static final int TYPE_POST = 1;
    public static final int TYPE_COMMENT = 2;

    public PostCommentReq() {
        method = "post/comment";
        token = Prefs.getObject("USER_TOKEN");
    }
}
