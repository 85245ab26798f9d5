/*
 * Extends CommonRes with data, a List of TechniStyleInfo entries that is null until assigned.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.TechniStyleInfo;
import com.veldafen.frame.net.res.CommonRes;

import java.util.List;

/**
 * Description: 查看技师作品列表
 */

public class StyleListByTechniRes extends CommonRes {

    public List<TechniStyleInfo> data;
}
