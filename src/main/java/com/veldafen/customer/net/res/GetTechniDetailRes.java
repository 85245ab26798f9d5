/*
 * Extends CommonRes with one TechnicianInfo in data, the same shape as TechniJoinDetailRes.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.TechnicianInfo;
import com.veldafen.frame.net.res.CommonRes;

/**
 * Description: 查看技师详情
 */

public class GetTechniDetailRes extends CommonRes {

    public TechnicianInfo data;
}
