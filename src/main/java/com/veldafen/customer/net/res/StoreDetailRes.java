/*
 * Extends CommonRes with one StoreInfo in data, which is null until assigned.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.StoreInfo;
import com.veldafen.frame.net.res.CommonRes;

/**
 * Description: 查看门店详情
 */

public class StoreDetailRes extends CommonRes {

    public StoreInfo data;
}
