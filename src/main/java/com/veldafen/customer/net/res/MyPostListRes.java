package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.PostedItem;

import java.util.List;

import unnamed.BaseRes;

public class MyPostListRes extends BaseRes {

    /**
     * Same PostedItem list shape as PostListRes and the store or tech list.
     */
    public List<PostedItem> data;


}
