/*
 * Pages through results for one storeId via currentPage and pageSize, using method
 * store/OtherList.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class FetchStoreListReq extends CommonReq {
    public long storeId;
    public int currentPage;
    public int pageSize;

    public FetchStoreListReq(){
        method = "store/OtherList";
    }
}
