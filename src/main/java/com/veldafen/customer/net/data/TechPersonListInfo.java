/*
 * One row of a technician list: id, names, avatar, int work age, long prices, rank text, float
 * star, distance and order count.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class TechPersonListInfo extends CommonData {


    public long id;
    public String name;
    public String nickName;
    public String avatar;
    public int work_age;
    public long xjcOriginPrice;
    public long xjcSettlePrice;
    public String rankDesc;
    public float star;
    public long dist;
    public long orderNum;

    public TechPersonListInfo() {

    }


}
