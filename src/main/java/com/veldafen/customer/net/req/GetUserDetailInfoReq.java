/*
 * Request for user/getUserInfoByUserId that names the user by userId, with no token assigned.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class GetUserDetailInfoReq extends CommonReq{
    public long userId;

    public GetUserDetailInfoReq () {
        method = "user/getUserInfoByUserId";
    }
}
