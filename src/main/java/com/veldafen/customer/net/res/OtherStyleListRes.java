/*
 * Extends CommonRes with data, a List of StyleInfo, the same shape as StyleListRes.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.StyleInfo;
import com.veldafen.frame.net.res.CommonRes;

import java.util.List;

/**
 * Description: 相关商品列表
 */

public class OtherStyleListRes extends CommonRes {

    public List<StyleInfo> data;
}
