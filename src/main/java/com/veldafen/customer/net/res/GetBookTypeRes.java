package com.veldafen.customer.net.res;

import unnamed.BaseRes;

public class GetBookTypeRes extends BaseRes {


    /**
     * data : {"orderType":2}
     */

    public BookTypeInfo data;

    /**
     * orderType is a plain int, so it holds 0 until set.
     */
    public class BookTypeInfo {
        /**
         * orderType : 2
         */

        public int orderType;
    }
}
