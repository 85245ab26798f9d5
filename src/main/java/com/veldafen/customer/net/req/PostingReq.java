package com.veldafen.customer.net.req;

import com.belrolia.helpers.Prefs;

import unnamed.rl;

public class PostingReq extends rl {
    public String title;
    public String content;
    public String images;
    public int postType = 1;
    public long storeId;
    public long activityId;
    public long techId;

    public PostingReq() {
        method = "post/posting";
        token = (String) Prefs.getObject("USER_TOKEN");
        // postType is 1 once construction ends; storeId, activityId and techId start at 0.
        postType = 1;
    }
}
