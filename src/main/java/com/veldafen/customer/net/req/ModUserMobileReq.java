/*
 * Holds mobile, mobile_new and verify_code; the class assigns no method.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class ModUserMobileReq extends CommonReq {
    public String mobile;
    public String mobile_new;
    public String verify_code;

}
