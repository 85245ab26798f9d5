/*
 * Asks for a code for a mobile number via sms/DynaVerify; type picks the purpose from the SMS_
 * constants.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class FetchVerifyCodeReq extends CommonReq {
    public String mobile;
    /**
     * Values 0 to 6 follow the same numbering as VerifyUserReq's constants; the default 0 is
     * SMS_USERREG.
     */
    public int type;

    public static final int SMS_USERREG = 0;
    public static final int SMS_FINDPWD = 1;
    public static final int SMS_AGENT_JOIN = 2;
    public static final int SMS_TECHNI_JOIN = 3;
    public static final int SMS_VERIFY_ORDER = 4;
    public static final int SMS_VERIFY_USER = 5;
    public static final int SMS_VERIFY_MOBILE = 6;


    public FetchVerifyCodeReq(){
        method = "sms/DynaVerify";
    }
}
