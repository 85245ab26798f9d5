package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

/**
 * This class never assigns method, so MYClient.doRequest derives it from the class name.
 */
public class ProdtyleDisReq extends CommonReq {
    public long style_id;//造型id
}
