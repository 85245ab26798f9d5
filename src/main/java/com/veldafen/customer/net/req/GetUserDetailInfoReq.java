package com.veldafen.customer.net.req;

import unnamed.rl;

public class GetUserDetailInfoReq extends rl{
    public long userId;

    /**
     * userId starts at 0 and no token is read; the caller must set userId.
     */
    public GetUserDetailInfoReq () {
        method = "user/getUserInfoByUserId";
    }
}
