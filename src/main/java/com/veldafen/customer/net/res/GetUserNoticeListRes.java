/*
 * Extends CommonRes with a data field holding a List of NoticeItem entries.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.NoticeItem;

import java.util.List;

import com.veldafen.frame.net.res.CommonRes;

public class GetUserNoticeListRes extends CommonRes {
    public List<NoticeItem> data;
}
