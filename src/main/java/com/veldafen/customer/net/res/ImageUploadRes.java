/*
 * Extends CommonRes with data, an inner ImageUrl object that wraps one url string.
 */
package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

public class ImageUploadRes extends CommonRes {

    public ImageUrl data;

    public class ImageUrl{
        public String url;
    }
}
