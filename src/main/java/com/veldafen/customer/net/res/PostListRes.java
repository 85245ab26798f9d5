package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.PostedItem;

import java.util.List;

import unnamed.BaseRes;

public class PostListRes extends BaseRes {

    /**
     * Shares the PostedItem element type with MyPostListRes.
     */
    public List<PostedItem> data;


}
