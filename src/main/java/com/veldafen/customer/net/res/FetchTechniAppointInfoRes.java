/*
 * Extends CommonRes with one TechniAppointInfo in data, the same shape as GetTechniAppointRes.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.TechniAppointInfo;
import com.veldafen.frame.net.res.CommonRes;

public class FetchTechniAppointInfoRes extends CommonRes {

    public TechniAppointInfo data;

}
