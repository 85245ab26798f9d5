/*
 * Carries no fields; only method user/TechniJoinDetail is set.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class TechniJoinDetailReq extends CommonReq {

    public TechniJoinDetailReq(){
        method = "user/TechniJoinDetail";
    }
}
