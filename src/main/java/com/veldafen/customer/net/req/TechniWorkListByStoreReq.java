/*
 * Pages techdesign/ListByTech using techId and storeId together with lon, lat, currentPage and
 * pageSize.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class TechniWorkListByStoreReq extends CommonReq {
    public long techId;
    public long storeId;
    public double lon;
    public double lat;
    public int currentPage;
    public int pageSize;

    public TechniWorkListByStoreReq(){
        method = "techdesign/ListByTech";
    }
}
