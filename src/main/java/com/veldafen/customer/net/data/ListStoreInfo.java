/*
 * One row of a store list, carrying an id, name, thumbnail, trade area, double prices, a star
 * level, an order count and a distance.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class ListStoreInfo extends CommonData {

    public long id;
    public String name;
    public String thumb;
    public String trade_area;
    public double origin_price;
    public double settle_price;
    public double star_level;
    public long order_num;
    public double dist;

    public ListStoreInfo() {
    }

}
