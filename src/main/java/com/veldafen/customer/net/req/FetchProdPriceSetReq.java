/*
 * Sends a storeId and techniId pair, with method set to order/OrderProduct.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class FetchProdPriceSetReq extends CommonReq {
    public long storeId;
    public long techniId;

    public FetchProdPriceSetReq(){
        method = "order/OrderProduct";
    }
}
