/*
 * Looks up one styleId with lon and lat, using method techdesign/Detail.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class StyleDetailReq extends CommonReq {
    public long styleId;
    public double lon;
    public double lat;

    public StyleDetailReq(){
        method = "techdesign/Detail";
    }
}
