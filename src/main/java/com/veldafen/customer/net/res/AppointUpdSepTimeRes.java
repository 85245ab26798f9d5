package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * Description: 预约灵活时间
 */

public class AppointUpdSepTimeRes extends CommonRes {

}
