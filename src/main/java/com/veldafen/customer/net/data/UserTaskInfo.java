/*
 * Task entry with a description, score reward, a times-rate string and urlType, which the TYPE
 * constants 1 and 2 name.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class UserTaskInfo extends CommonData{
    // 根据跳转类型
    public final static int TYPE_FOUND = 1;
    public final static int TYPE_POST = 2;

    public String description;
    public long scoreAmount;
    public String timesRate;
    public int urlType;
}
