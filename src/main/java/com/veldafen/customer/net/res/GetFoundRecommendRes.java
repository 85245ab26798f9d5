/*
 * Extends CommonRes with a data field holding a List of FoundRecommend entries.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.FoundRecommend;

import java.util.List;

import com.veldafen.frame.net.res.CommonRes;

public class GetFoundRecommendRes extends CommonRes {
    public List<FoundRecommend> data;
}
