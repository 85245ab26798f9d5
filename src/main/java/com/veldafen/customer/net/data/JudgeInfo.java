/*
 * One entry of StyleDetail.judgeList: technician and store fields, text, creation time, a float
 * star value, picture strings, and the author's avatar and name.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

import java.util.List;

public class JudgeInfo extends CommonData {

    public long techId;
    public String techniAvatar;
    public String techName;
    public String storeName;
    public String context;
    public String createTime;
    public float star;
    public List<String> up_pics;
    public String avatar;
    public String userName;

    public JudgeInfo() {

    }

}
