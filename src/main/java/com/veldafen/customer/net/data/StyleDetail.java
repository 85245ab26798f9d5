/*
 * Holds a style's detail data: pictures, tags, title and text, the technician and store behind it,
 * prices, counts, judge entries and an acclaim flag.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

import java.util.List;

public class StyleDetail extends CommonData {

    public long styleId;
    public List<String> thumb;
    public List<StyleDetailTag> tags;
    public String title;
    public String storeName;
    public String workAge;
    public String context;
    public long psOrderNum;
    public long techId;
    public long techOrderNum;
    public long storeId;
    public long judgeCount;
    public List<JudgeInfo> judgeList;
    public float techniStar;
    public String avatar;
    public String address;
    public long dist;
    public String nickName;
    public int online;
    public long xjcOriginPrice;
    public long xjcSettlePrice;
    public String cover;
    public long favoriteCount;
    public String[] location;
    public boolean ifAcclaim;
    public long acclaim_num;
    public long commentNum;
    public String updateTime;

    public StyleDetail() {

    }

    /**
     * Non-static inner class that, unlike the other nested types here, does not extend CommonData;
     * an instance needs an enclosing StyleDetail.
     */
    public class StyleDetailTag{

        public String tag_name;
    }

}
