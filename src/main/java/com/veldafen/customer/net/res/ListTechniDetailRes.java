/*
 * Extends CommonRes with body, a List of ListTechniInfo entries that is null until assigned.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.ListTechniInfo;
import com.veldafen.frame.net.res.CommonRes;

import java.util.List;

/**
 * Description: 查看技师作品列表
 */

public class ListTechniDetailRes extends CommonRes {

    public List<ListTechniInfo> body;

}
