/*
 * Adds no fields, so it carries only what CommonRes declares.
 */
package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

public class ModUserMobileRes  extends CommonRes {

}
