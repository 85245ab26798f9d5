/*
 * Sends nick_name, avatar and sex through user/ModUserInfo.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class UpdateUserInfoReq extends CommonReq {
    public String nick_name;
    public String avatar;
    public int sex;


    public static final int SEX_NO_MOD = -1;
    public static final int SEX_OTHER = 0;
    public static final int SEX_FEMALE = 1;
    public static final int SEX_MALE = 2;

    public UpdateUserInfoReq(){
        method = "user/ModUserInfo";
        // Starts at SEX_NO_MOD (-1) instead of Java's default 0, which would equal SEX_OTHER.
        sex = SEX_NO_MOD;
    }
}
