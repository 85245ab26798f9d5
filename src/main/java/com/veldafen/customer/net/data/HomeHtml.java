/*
 * Home-page data pairing an image url with an h5Url.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class HomeHtml extends CommonData{
    public String imageUrl;
    public String h5Url;
}
