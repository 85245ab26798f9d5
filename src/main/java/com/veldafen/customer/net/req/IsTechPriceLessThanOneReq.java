package com.veldafen.customer.net.req;

import unnamed.rl;

public class IsTechPriceLessThanOneReq extends rl {
    public long techId;

    /**
     * techId starts at 0 and no token is read; the caller sets techId.
     */
    public IsTechPriceLessThanOneReq() {
        method = "techperson/IsTechPriceLessThanOne";
    }
}
