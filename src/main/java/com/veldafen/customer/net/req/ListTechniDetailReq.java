package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

import java.util.List;

/**
 * Same shape as ListStoreDetailReq: one lst_id list and no method set.
 */
public class ListTechniDetailReq extends CommonReq {
    public List<Long> lst_id;
}
