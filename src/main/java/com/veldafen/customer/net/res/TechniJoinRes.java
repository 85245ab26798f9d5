package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * Description: 申请加入
 */

public class TechniJoinRes extends CommonRes{
}
