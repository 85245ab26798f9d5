/*
 * Extends CommonRes with data, a List of StoreListInfo, the same element type that
 * FetchStoreListRes uses.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.StoreListInfo;
import com.veldafen.frame.net.res.CommonRes;

import java.util.List;

/**
 * Description: 查看门店服务
 */

public class ListStoreServiceRes extends CommonRes {

    public List<StoreListInfo> data;   //  美甲商品
}
