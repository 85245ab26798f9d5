/*
 * Extends CommonRes with a data field holding a List of PostedItem entries.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.PostedItem;

import java.util.List;

import com.veldafen.frame.net.res.CommonRes;

public class PostListRes extends CommonRes {

    public List<PostedItem> data;


}
