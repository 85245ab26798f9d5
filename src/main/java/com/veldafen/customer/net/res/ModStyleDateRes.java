package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * Description: 修改灵活时间
 */

public class ModStyleDateRes extends CommonRes {
}
