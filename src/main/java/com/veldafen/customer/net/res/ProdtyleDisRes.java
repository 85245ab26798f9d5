/*
 * Declares nothing beyond CommonRes, so only inherited members are available.
 */
package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

public class ProdtyleDisRes extends CommonRes {}
