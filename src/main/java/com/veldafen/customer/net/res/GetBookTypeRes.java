/*
 * Extends CommonRes with a data object holding one integer, orderType, which stays 0 if never
 * assigned.
 */
package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

public class GetBookTypeRes extends CommonRes {


    /**
     * data : {"orderType":2}
     */

    public BookTypeInfo data;

    public class BookTypeInfo {
        /**
         * orderType : 2
         */

        public int orderType;
    }
}
