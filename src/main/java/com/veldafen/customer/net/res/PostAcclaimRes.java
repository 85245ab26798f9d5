package com.veldafen.customer.net.res;

import unnamed.BaseRes;

/**
 * Acclaiming a post returns no data field beyond BaseRes members.
 */
public class PostAcclaimRes extends BaseRes {
}
