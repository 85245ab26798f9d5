/*
 * Extends CommonRes with a data object whose only member is a long commentId, shaped like the one
 * in PostCommentRes.
 */
package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

public class StyleCommentRes extends CommonRes {


    /**
     * data : {"commentId":"评论Id"}
     */

    public StyleComment data;


    public class StyleComment {
        /**
         * commentId : 评论Id
         */

        public long commentId;
    }
}
