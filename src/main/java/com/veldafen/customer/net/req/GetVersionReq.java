/*
 * Request for version/GetVersion with no fields of its own, sent without a token.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class GetVersionReq extends CommonReq {
    public GetVersionReq() {
        method = "version/GetVersion";
    }
}
