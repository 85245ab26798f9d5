/*
 * Extends CommonRes with a data object, itself a CommonData, holding four strings (desc, url,
 * iamge, title) and an integer type.
 */
package com.veldafen.customer.net.res;

import com.veldafen.frame.net.data.CommonData;
import com.veldafen.frame.net.res.CommonRes;

public class GetRewardDescH5UrlRes extends CommonRes {
    public RewardDescH5Url data;

    public static class RewardDescH5Url extends CommonData {

        public String desc;
        public String url;
        public String iamge;
        public String title;
        public int    type;

    }
}
