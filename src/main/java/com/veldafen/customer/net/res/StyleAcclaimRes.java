package com.veldafen.customer.net.res;

import unnamed.BaseRes;

/**
 * Acclaiming a style returns no data field beyond BaseRes members.
 */
public class StyleAcclaimRes extends BaseRes {
}
