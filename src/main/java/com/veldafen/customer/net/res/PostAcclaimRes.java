package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * Acclaiming a post returns no data field beyond CommonRes members.
 */
public class PostAcclaimRes extends CommonRes {
}
