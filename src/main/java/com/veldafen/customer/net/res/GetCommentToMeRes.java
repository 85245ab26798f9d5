/*
 * Extends CommonRes with a data field holding a List of MessageCommentItem entries.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.MessageCommentItem;

import java.util.List;

import com.veldafen.frame.net.res.CommonRes;

public class GetCommentToMeRes extends CommonRes {
    public List<MessageCommentItem> data;
}
