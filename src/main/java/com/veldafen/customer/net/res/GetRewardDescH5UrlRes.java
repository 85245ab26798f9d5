package com.veldafen.customer.net.res;

import unnamed.BaseData;
import unnamed.BaseRes;

public class GetRewardDescH5UrlRes extends BaseRes {
    public RewardDescH5Url data;

    /**
     * Holds desc, url, iamge and title strings plus an int type.
     */
    public static class RewardDescH5Url extends BaseData {

        public String desc;
        public String url;
        public String iamge;
        public String title;
        public int    type;

    }
}
