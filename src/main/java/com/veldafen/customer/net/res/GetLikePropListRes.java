/*
 * Extends CommonRes with body, a List of StyleInfo, while StyleListRes holds the same type under
 * data.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.StyleInfo;
import com.veldafen.frame.net.res.CommonRes;

import java.util.List;

/**
 * Description: 查看收藏作品列表
 */

public class GetLikePropListRes extends CommonRes {

    public List<StyleInfo> body;
}
