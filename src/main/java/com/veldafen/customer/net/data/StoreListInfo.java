/*
 * One row of a store list, with long prices and a long distance rather than the doubles
 * ListStoreInfo uses.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class StoreListInfo extends CommonData {

    public long id;
    public String name;
    public String thumb;
    public long xjcOriginPrice;
    public long xjcSettlePrice;
    public float star;
    public long dist;
    public String address;
    public long orderNum;

    public StoreListInfo() {

    }

}
