/*
 * Request for techperson/GetRewardDescH5Url with no fields of its own; it carries only the user
 * token read from Prefs.
 */
package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import com.veldafen.frame.net.req.CommonReq;

public class GetRewardDescH5UrlReq extends CommonReq {
    public GetRewardDescH5UrlReq() {
        method = "techperson/GetRewardDescH5Url";
        token = Prefs.getObject("USER_TOKEN");
    }
}
