package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * Description: 添加收藏技师
 */

public class UserLikeTechnRes extends CommonRes{
}
