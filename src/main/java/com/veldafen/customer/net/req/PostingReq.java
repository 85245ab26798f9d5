/*
 * Builds a post/posting request with title, content and images; storeId, activityId and techId
 * stay 0 unless set.
 */
package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import com.veldafen.frame.net.req.CommonReq;

public class PostingReq extends CommonReq {
    public String title;
    public String content;
    public String images;
    public int postType = 1;
    public long storeId;
    public long activityId;
    public long techId;

    public PostingReq() {
        method = "post/posting";
        token = Prefs.getObject("USER_TOKEN");
        // This sets postType to 1 again after its field initializer, so a new object always starts
        // with 1.
        postType = 1;
    }
}
