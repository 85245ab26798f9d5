package com.veldafen.customer.net.req;

/**
 * Takes its search fields from ListXXXServiceReq, plus sortKey (e.g. "SortClosestDistance").
 */
public class ListStoreServiceReq extends ListXXXServiceReq {
    public String sortKey;

    public ListStoreServiceReq(){
        method = "store/SearchList";
    }
}
