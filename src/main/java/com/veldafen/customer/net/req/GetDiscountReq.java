/*
 * Request for discount/GetDiscountDescription; desType starts at 0, which equals TYPE_FIRST_ORDER,
 * so an unset request asks for that type.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class GetDiscountReq extends CommonReq {
    public final static int TYPE_FIRST_ORDER = 0;
    public int desType;

    public GetDiscountReq() {
        method = "discount/GetDiscountDescription";
    }
}
