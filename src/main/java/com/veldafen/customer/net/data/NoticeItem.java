/*
 * Notice record with a read flag, group, title, content, creation time and a string ref_key.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class NoticeItem extends CommonData {

    /**
     * ref_key is held as a String, so it needs a conversion before it can be compared with these
     * int codes.
     */
    public static final int REF_KEY_TECH_ORDER_ALL = 0;
    public static final int REF_KEY_TECH_ORDER_WAIT_CONFIRM = 1;
    public static final int REF_KEY_TECH_ORDER_WAIT_DONE = 2;
    public static final int REF_KEY_TECH_ORDER_DONE = 3;
    public static final int REF_KEY_TECH_ORDER_CANCEL = 4;

    public long id;
    public int is_read;
    public int group;
    public String title;
    public String content;
    public String create_time;
    public String ref_key;
}
