/*
 * Extends CommonRes with data, a List of StoreListInfo entries that may be empty and is null until
 * assigned.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.StoreListInfo;
import com.veldafen.frame.net.res.CommonRes;

import java.util.List;

/**
 * Description: 查看门店分页列表
 */

public class FetchStoreListRes extends CommonRes {
    public List<StoreListInfo> data;
}
