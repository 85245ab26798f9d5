/*
 * Recommendation entry with image, title, description, an integer type and a target url.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class FoundRecommend extends CommonData {
    public String image;
    public String title;
    public String desc;
    public int type;
    public String url;
}
