package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * Description: 收藏门店
 */

public class UserLikeStoreRes extends CommonRes {
}
