package com.veldafen.customer.net.data;

import unnamed.BaseData;

/**
 * Home page banner image and the H5 page it opens.
 */
public class HomeHtml extends BaseData{
    public String imageUrl;
    public String h5Url;
}
