/*
 * Extends CommonRes with data, a List of StyleInfo entries that is null until assigned.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.StyleInfo;
import com.veldafen.frame.net.res.CommonRes;

import java.util.List;

/**
 * Description: 查看商品列表
 */

public class StyleListRes extends CommonRes {

    public List<StyleInfo> data;

}
