package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * No data field; callers rely on inherited CommonRes members only.
 */
public class DelPostCommentRes extends CommonRes {
}
