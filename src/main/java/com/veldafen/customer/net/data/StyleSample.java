/*
 * A style sample whose tags, thumbnails and price arrive as nested StyleTags, ThumbData and
 * PriceData objects, alongside flat long prices and an int distance.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class StyleSample extends CommonData {

    public long id;
    public StyleTags style_tags;
    public long techni_id;
    public ThumbData thumb;
    public String title;
    public String cover;
    public long xjcOriginPrice;
    public long xjcSettlePrice;
    public PriceData price;
    public long charge_type;
    public long orderNum;
    public int dist;
    public String context;

    public StyleSample() {

    }

}
