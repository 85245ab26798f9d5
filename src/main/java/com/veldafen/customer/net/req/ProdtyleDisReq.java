package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

/**
 * Declares its own token field, and this class never assigns method.
 */
public class ProdtyleDisReq extends CommonReq {
    public String token;
    public long style_id;//造型id
}
