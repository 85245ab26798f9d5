/*
 * Request for techtags/TechTagsList within one categoryId, sent without a token.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class TechTagsListReq extends CommonReq {
    public long categoryId;

    public TechTagsListReq() {
        method = "techtags/TechTagsList";
    }
}
