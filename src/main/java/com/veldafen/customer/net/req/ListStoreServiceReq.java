package com.veldafen.customer.net.req;

/**
 * Takes all its fields from ListXXXServiceReq; only the method differs.
 */
public class ListStoreServiceReq extends ListXXXServiceReq {
    public ListStoreServiceReq(){
        method = "store/SearchList";
    }
}
