package com.veldafen.customer.net.data;

import unnamed.BaseData;

/**
 * type tells how url is used; values are not defined here.
 */
public class FoundRecommend extends BaseData {
    public String image;
    public String title;
    public String desc;
    public int type;
    public String url;
}
