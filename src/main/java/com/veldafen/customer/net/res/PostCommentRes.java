/*
 * Extends CommonRes with a data object whose only member is a long commentId, 0 unless set.
 */
package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

public class PostCommentRes extends CommonRes {


    /**
     * data : {"commentId":"评论Id"}
     */

    public PostComment data;


    public class PostComment {
        /**
         * commentId : 评论Id
         */

        public long commentId;
    }
}
