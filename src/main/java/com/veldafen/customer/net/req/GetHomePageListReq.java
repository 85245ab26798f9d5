/*
 * Request for Homepage/GetHomepageList with no fields of its own, sent without a token.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class GetHomePageListReq extends CommonReq {
    public GetHomePageListReq() {
        method = "Homepage/GetHomepageList";
    }
}
