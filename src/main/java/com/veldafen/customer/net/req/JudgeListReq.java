/*
 * Paged judge/List query taking storeId, techId and styleId.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class JudgeListReq extends CommonReq {
    public long storeId;
    public long techId;
    public long styleId;
    public int currentPage;
    /**
     * One item per page unless set; the other fields default to 0.
     */
    public int pageSize = 1;

    public JudgeListReq(){
        method = "judge/List";
    }
}
