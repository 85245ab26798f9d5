/*
 * Groups the data for creating an order: discount strings, a nested order table and technician
 * info, a service type, and four long money amounts.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

import java.util.List;

public class CreateOrderInfo extends CommonData {

    public List<String> discount;
    public OrderTable table;
    public OrderTechInfo techInfo;
    public String serType;
    public long originPrice;
    public long settlePrice;
    public long payCash;
    public long payBalance;

    /**
     * Non-static inner class, so creating an instance needs an enclosing CreateOrderInfo; the same
     * holds for OrderTechInfo.
     */
    public class OrderTable extends CommonData {
        public String mobile;
        public String serTime;
        public int sex;
        public long styleId;
        public long xjcId;
        public int xjcType;
        public long techId;
        public long storeId;
        public String produceIds;
        public String suName;
    }

    public class OrderTechInfo extends CommonData {
        public String work_age;
        public String nick_name;
        public String store_name;
    }

}
