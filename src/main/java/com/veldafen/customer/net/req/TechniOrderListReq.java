/*
 * Pages order/TechOrderList by a long status; every field defaults to 0 until set.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class TechniOrderListReq extends CommonReq {
    public long status;
    public int pageSize;
    public int currentPage;

    public TechniOrderListReq(){
        method = "order/TechOrderList";
    }
}
