/*
 * Pages techperson/ListByStoreId results for one storeId with currentPage and pageSize.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class TechniListByStoreReq extends CommonReq {
    public long storeId;
    public int currentPage;
    public int pageSize;

    public TechniListByStoreReq(){
        method = "techperson/ListByStoreId";
    }
}
