/*
 * Only paging fields, currentPage and pageSize, for techperson/PopularList.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class TechPopularListReq extends CommonReq {
    public int currentPage;
    public int pageSize;

    public TechPopularListReq(){
        method = "techperson/PopularList";
    }
}
