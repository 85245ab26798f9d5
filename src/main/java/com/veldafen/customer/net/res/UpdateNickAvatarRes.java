package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * Description: 修改用户昵称和头像
 */

public class UpdateNickAvatarRes  extends CommonRes {
}
