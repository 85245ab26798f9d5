/*
 * Extends CommonRes with one data field typed as PostDetail.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.PostDetail;

import com.veldafen.frame.net.res.CommonRes;

public class PostDetailRes extends CommonRes {
    public PostDetail data;

}
