package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.PostedItem;

import java.util.List;

import unnamed.BaseRes;

public class GetPostListByStoreIdOrTechIdRes extends BaseRes {

    /**
     * Same PostedItem list shape as MyPostListRes and PostListRes.
     */
    public List<PostedItem> data;



}
