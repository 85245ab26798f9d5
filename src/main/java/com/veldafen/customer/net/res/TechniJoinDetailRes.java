/*
 * Extends CommonRes with one TechnicianInfo in data, like GetTechniDetailRes.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.TechnicianInfo;
import com.veldafen.frame.net.res.CommonRes;

public class TechniJoinDetailRes extends CommonRes {
    public TechnicianInfo data;
}
