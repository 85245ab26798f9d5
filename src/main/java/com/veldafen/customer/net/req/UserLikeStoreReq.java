/*
 * Holds a store_id and a long like value; assigns no method.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class UserLikeStoreReq extends CommonReq{
    public long store_id;
    public long like;
}
