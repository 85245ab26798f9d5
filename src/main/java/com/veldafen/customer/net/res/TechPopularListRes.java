/*
 * Extends CommonRes with data, a List of TechPopularInfo entries that is null until assigned.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.TechPopularInfo;
import com.veldafen.frame.net.res.CommonRes;

import java.util.List;

/**
 * Description: 查看热门技师列表
 */

public class TechPopularListRes extends CommonRes {

    public List<TechPopularInfo> data;
}
