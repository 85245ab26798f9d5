/*
 * Extends CommonRes with a data object, a static nested class, whose only member is a long postId.
 */
package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

public class PostingRes extends CommonRes {
    /**
     * data : {"postId":"发帖Id"}
     */

    public Posting data;

    public static class Posting{
        /**
         * postId : 发帖Id
         */

        public long postId;
    }
}
