/*
 * Field-less request whose constructor only sets method to banner/List.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class GetBannerReq extends CommonReq {
    public GetBannerReq(){
        method = "banner/List";
    }
}
