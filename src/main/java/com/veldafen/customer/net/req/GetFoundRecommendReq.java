package com.veldafen.customer.net.req;

import unnamed.rl;

public class GetFoundRecommendReq extends rl {
    /**
     * Only method is set; no token and no request fields.
     */
    public GetFoundRecommendReq() {
        method = "post/GetRecommondTechUserAndStoreUrl";
    }
}
