/*
 * Carries only a store_id and never assigns method in this class.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class CheckLikeStoreReq extends CommonReq{
    public long store_id;
}
