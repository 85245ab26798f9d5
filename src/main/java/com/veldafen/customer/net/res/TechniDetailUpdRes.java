package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * Description: 修改技师信息
 */

public class TechniDetailUpdRes extends CommonRes {
}
