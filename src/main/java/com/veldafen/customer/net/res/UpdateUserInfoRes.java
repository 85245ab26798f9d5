package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * Description: 修改性别和生日
 */

public class UpdateUserInfoRes extends CommonRes {
}
