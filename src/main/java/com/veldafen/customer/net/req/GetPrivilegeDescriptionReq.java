package com.veldafen.customer.net.req;

import unnamed.rl;

public class GetPrivilegeDescriptionReq extends rl {
    public long storeId;
    public double lon;
    public double lat;

    /**
     * lon and lat stay 0.0 unless the caller sets them; no token is read.
     */
    public GetPrivilegeDescriptionReq() {
        method = "discount/GetPrivilegeDescription";
    }
}
