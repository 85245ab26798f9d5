package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * Description: 发布专属作品
 */

public class AddPropStyleRes extends CommonRes {

}
