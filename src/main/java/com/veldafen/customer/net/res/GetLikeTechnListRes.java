/*
 * Extends CommonRes with body, a List of TechnicianInfo, while GetTechniDetailRes holds a single
 * one under data.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.TechnicianInfo;
import com.veldafen.frame.net.res.CommonRes;

import java.util.List;

/**
 * Description: 查看个人收藏的技师
 */

public class GetLikeTechnListRes extends CommonRes{

    public List<TechnicianInfo> body;
}
