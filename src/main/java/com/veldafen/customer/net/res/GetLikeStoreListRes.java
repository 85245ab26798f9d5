/*
 * Extends CommonRes with body, a List of StoreInfo, while StoreDetailRes holds a single StoreInfo
 * under data.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.StoreInfo;
import com.veldafen.frame.net.res.CommonRes;

import java.util.List;

/**
 * Description: 查看收藏门店列表
 */

public class GetLikeStoreListRes extends CommonRes{

    public List<StoreInfo> body;

}
