package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * Description: 技师服务完成
 */

public class TechniServedOrderRes extends CommonRes{
}
