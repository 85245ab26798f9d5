/*
 * Holds a store's detail data: counts, three score strings, distance, contact details, location,
 * prices, opening times, environment thumbnails, technician counts and a list of its technicians.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

import java.util.List;

public class StoreInfo extends CommonData {
    public long id;

    public long judgeCount;
    public long orderNum;
    public String service_score;
    public String techni_score;
    public String env_score;
    public long dist;
    public String tels;
    /**
     * location is a String array here, not two doubles as in the Location class.
     */
    public String[] location;
    public long xjcOriginPrice;
    public long xjcSettlePrice;
    public String fromTime;
    public String toTime;
    public List<String> env_thumb;
    public long techDesignCount;
    public int techPersonCount;
    public int otherStore;
    public String name;
    public String thumb;
    public String address;
    public float star;
    public String mobile;
    public List<StoreTechPerson> techPersonList;
    public int online;

    public StoreInfo() {

    }

    /**
     * Non-static inner class, so each instance needs an enclosing StoreInfo.
     */
    public class StoreTechPerson extends CommonData{
        public long id;
        public String avatar;
        public String nickName;
        public String rankDesc;
    }

}
