/*
 * Extends CommonRes with data, a List of SubCategory entries that is null until assigned.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.SubCategory;
import com.veldafen.frame.net.res.CommonRes;

import java.util.List;

/**
 * Description: 通过父id获取子的品类
 */

public class GetSubCategoryRes extends CommonRes {

    public List<SubCategory> data;

}
