/*
 * Looks up one storeId with lon and lat, using method store/Detail.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class StoreDetailReq extends CommonReq {
    public long storeId;
    public double lon;
    public double lat;
    
    public StoreDetailReq(){
        method = "store/Detail";
    }
}
