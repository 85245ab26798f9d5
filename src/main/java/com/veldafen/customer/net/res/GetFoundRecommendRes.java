package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.FoundRecommend;

import java.util.List;

import unnamed.BaseRes;

public class GetFoundRecommendRes extends BaseRes {
    /**
     * Found-page recommendations arrive as a list of FoundRecommend entries.
     */
    public List<FoundRecommend> data;
}
