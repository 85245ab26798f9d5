package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

import java.util.List;

/**
 * Holds a lst_id list of Long values, null until set, and sets no method.
 */
public class ListStoreDetailReq extends CommonReq {
    public List<Long> lst_id;
}
