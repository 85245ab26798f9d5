/*
 * Builds a post/ModPost request for the post named by postId; it has the same title, content,
 * images and link fields as the posting request.
 */
package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import com.veldafen.frame.net.req.CommonReq;

public class ModPostReq extends CommonReq {
    public int postType;
    public long postId;
    public String title;
    public String content;
    public String images;
    public long storeId;
    public long techId;
    public long activityId;

    public ModPostReq() {
        token = Prefs.getObject("USER_TOKEN");
        method = "post/ModPost";
        // postType is preset to 1, and storeId, techId and activityId stay 0 unless set.
        postType = 1;
    }
}
