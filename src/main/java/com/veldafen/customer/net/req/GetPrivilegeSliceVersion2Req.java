/*
 * Request for discount/GetPrivilegeSliceVersion2 carrying storeId, the position, servTime as text
 * and servPrice as a whole number.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class GetPrivilegeSliceVersion2Req extends CommonReq {
    public long storeId;
    public double lon;
    public double lat;
    public String servTime;
    public long servPrice;

    public GetPrivilegeSliceVersion2Req() {
        method = "discount/GetPrivilegeSliceVersion2";
    }
}
