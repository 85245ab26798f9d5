/*
 * Extends CommonRes with data, a List of StyleTagTab entries that is null until assigned.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.StyleTagTab;
import com.veldafen.frame.net.res.CommonRes;

import java.util.List;

/**
 * Description: 查看标签列表
 */

public class StyleTagListRes extends CommonRes {

    public List<StyleTagTab> data;
}
