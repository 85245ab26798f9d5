/*
 * Extends CommonRes with data, a List of TechPersonListInfo, the same shape as
 * ListTechniServiceRes.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.TechPersonListInfo;
import com.veldafen.frame.net.res.CommonRes;

import java.util.List;

/**
 * Description: 查看门店技师列表
 */

public class TechniListByStoreRes extends CommonRes{

    public List<TechPersonListInfo> data;

}
