package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * Declares only data beyond the CommonRes envelope.
 */
public class ScoreShowWechatRes extends CommonRes {

    public boolean data;
}
