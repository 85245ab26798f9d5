package com.veldafen.customer.net.res;

import unnamed.BaseData;
import unnamed.BaseRes;

public class GetUserNoticeNewCountRes extends BaseRes {

    /**
     * data : {"count":"数目"}
     */

    public NoticeCount data;


    /**
     * Notice count is wrapped in an object under count, unlike comment count.
     */
    public class NoticeCount extends BaseData {
        /**
         * count : 数目
         */

        public int count;
    }
}
