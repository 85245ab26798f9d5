/*
 * Sends mobile, verify_code and a status, and sets no method; the status constants 0 to 6 follow
 * FetchVerifyCodeReq's SMS_ numbering.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class VerifyUserReq extends CommonReq {
    public String mobile;
    public String verify_code;
    /**
     * Defaults to 0, which is USER_REGISTER.
     */
    public int status;

    public static final int USER_REGISTER = 0;
    public static final int FIND_PASSWORD = 1;
    public static final int STORE_JOIN = 2;
    public static final int TECHNI_JOIN = 3;
    public static final int ORDER_VERIFY = 4;
    public static final int USER_VERIFY = 5;
    public static final int VERIFY_PHONE = 6;
}
