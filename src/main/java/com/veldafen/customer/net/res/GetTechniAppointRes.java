/*
 * Extends CommonRes with one TechniAppointInfo in data, matching FetchTechniAppointInfoRes field
 * for field.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.TechniAppointInfo;
import com.veldafen.frame.net.res.CommonRes;

public class GetTechniAppointRes  extends CommonRes {

    public TechniAppointInfo data;
}
