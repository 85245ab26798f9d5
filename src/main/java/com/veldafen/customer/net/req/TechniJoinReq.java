/*
 * Carries storeId, nickName, avatar, mobile and verify_code, sent as techperson/CheckIn; names mix
 * camelCase and snake_case.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class TechniJoinReq extends CommonReq {
    public long storeId;
    public String nickName;
    public String avatar;
    public String mobile;
    public String verify_code;


    public TechniJoinReq(){
        method = "techperson/CheckIn";
    }
}
