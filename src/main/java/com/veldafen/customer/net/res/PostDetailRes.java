package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.PostDetail;

import unnamed.BaseRes;

public class PostDetailRes extends BaseRes {
    /**
     * A single PostDetail object under the data key.
     */
    public PostDetail data;

}
