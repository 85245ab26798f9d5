package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * Acclaiming a style returns no data field beyond CommonRes members.
 */
public class StyleAcclaimRes extends CommonRes {
}
