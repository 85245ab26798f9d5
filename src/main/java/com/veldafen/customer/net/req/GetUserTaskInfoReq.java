/*
 * Asks userpoint/GetUserTaskInfo for page 1 with 100 entries by default, so a single call with
 * these defaults covers up to 100 tasks.
 */
package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import com.veldafen.frame.net.req.CommonReq;

public class GetUserTaskInfoReq extends CommonReq {
    public int currentPage;
    public int pageSize;

    public GetUserTaskInfoReq() {
        method = "userpoint/GetUserTaskInfo";
        token = Prefs.getObject("USER_TOKEN");
        currentPage = 1;
        pageSize = 100;
    }
}
