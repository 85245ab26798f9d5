/*
 * Extends CommonRes with data, a List of TechPersonListInfo, the same shape as
 * TechniListByStoreRes.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.TechPersonListInfo;
import com.veldafen.frame.net.res.CommonRes;

import java.util.List;

/**
 * Description: 查看技师服务
 */

public class ListTechniServiceRes extends CommonRes {

    public List<TechPersonListInfo> data;
}
