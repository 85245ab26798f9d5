package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * Description: 固定时间预约
 */

public class AppointFixFreeRes extends CommonRes {

}
