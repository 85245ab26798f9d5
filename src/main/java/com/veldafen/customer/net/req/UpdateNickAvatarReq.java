/*
 * Sends nick_name and avatar to user/EditUserInfo; UpdateUserInfoReq adds sex.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class UpdateNickAvatarReq extends CommonReq {
    public String nick_name;
    public String avatar;

    public UpdateNickAvatarReq(){
        method = "user/EditUserInfo";
    }
}
