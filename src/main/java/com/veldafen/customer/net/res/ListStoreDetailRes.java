/*
 * Extends CommonRes with body, a List of ListStoreInfo entries that is null until assigned.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.ListStoreInfo;
import com.veldafen.frame.net.res.CommonRes;

import java.util.List;

/**
 * Description: 美甲商品详细列表
 */

public class ListStoreDetailRes extends CommonRes {

    public List<ListStoreInfo> body;

}
