package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * Description: 技师确认订单
 */

public class TechniConfirmOrderRes extends CommonRes{
}
