/*
 * Request for discount/GetPrivilegeDescription for one storeId; lon and lat stay 0.0 until set.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class GetPrivilegeDescriptionReq extends CommonReq {
    public long storeId;
    public double lon;
    public double lat;

    public GetPrivilegeDescriptionReq() {
        method = "discount/GetPrivilegeDescription";
    }
}
