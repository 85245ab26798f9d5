package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * Description: 添加线下预约
 */

public class AddOffAppointRes extends CommonRes {

}
