/*
 * Request for post/GetRecommondTechUserAndStoreUrl with no fields of its own, sent without a
 * token.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class GetFoundRecommendReq extends CommonReq {
    public GetFoundRecommendReq() {
        method = "post/GetRecommondTechUserAndStoreUrl";
    }
}
