package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * Description: 添加评价
 */

public class AddJudgeRes extends CommonRes {

}
