package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.NoticeItem;

import java.util.List;

import unnamed.BaseRes;

public class GetUserNoticeListRes extends BaseRes {
    /**
     * Notices arrive as a list of NoticeItem entries under data.
     */
    public List<NoticeItem> data;
}
