package com.veldafen.customer.net.res;

import unnamed.BaseRes;

public class PostingRes extends BaseRes {
    /**
     * data : {"postId":"发帖Id"}
     */

    public Posting data;

    /**
     * postId of the newly created post, read as a long.
     */
    public static class Posting{
        /**
         * postId : 发帖Id
         */

        public long postId;
    }
}
