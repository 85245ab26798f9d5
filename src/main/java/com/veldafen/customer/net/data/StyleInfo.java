/*
 * One row of a style list: id, title, order count, cover, long prices and distance.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class StyleInfo extends CommonData {

    public long id;
    public String title;
    public long orderNum;
    public String cover;
    public long xjcOriginPrice;
    public long xjcSettlePrice;
    public long dist;

    public StyleInfo() {

    }

}
