/*
 * Extends CommonRes with a data object, a CommonData subclass, whose single member is the integer
 * count, 0 unless set.
 */
package com.veldafen.customer.net.res;

import com.veldafen.frame.net.data.CommonData;
import com.veldafen.frame.net.res.CommonRes;

public class GetUserNoticeNewCountRes extends CommonRes {

    /**
     * data : {"count":"数目"}
     */

    public NoticeCount data;


    public class NoticeCount extends CommonData {
        /**
         * count : 数目
         */

        public int count;
    }
}
