/*
 * Pages through techdesign/OtherList for a styleId, sending lon and lat with currentPage and
 * pageSize.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class OtherStyleListReq extends CommonReq {
    public long styleId;
    public double lon;
    public double lat;
    public int currentPage;
    public int pageSize;


    public OtherStyleListReq(){
        method = "techdesign/OtherList";
    }
}
