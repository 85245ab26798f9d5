/*
 * A technician's style entry with price, cover, thumbnails, tags, favorite count, text and update
 * time.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

import java.util.List;

public class TechniStyleInfo extends CommonData {

    public static int STATUS_OFFLINE = 2;
    public static int STATUS_ONLINE = 1;
    public long id;
    public long orderNum;
    public String title;
    public long price;
    public String cover;
    public List<String> thumb;
    public List<StyleListTag> tags;
    public long favorite_count;
    public String context;
    public String updateTime;

    public TechniStyleInfo() {

    }

    /**
     * Non-static inner class, so each tag instance needs an enclosing TechniStyleInfo.
     */
    public class StyleListTag extends CommonData{
        public long id;
        public String name;
    }
}
