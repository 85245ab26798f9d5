package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.MessageCommentItem;

import java.util.List;

import unnamed.BaseRes;

public class GetCommentToMeRes extends BaseRes {
    /**
     * A list of MessageCommentItem entries; stays null unless the response sets it.
     */
    public List<MessageCommentItem> data;
}
