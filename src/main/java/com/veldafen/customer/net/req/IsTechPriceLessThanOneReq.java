/*
 * Request for techperson/IsTechPriceLessThanOne about the tech named by techId.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class IsTechPriceLessThanOneReq extends CommonReq {
    public long techId;

    public IsTechPriceLessThanOneReq() {
        method = "techperson/IsTechPriceLessThanOne";
    }
}
