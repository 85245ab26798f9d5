package com.veldafen.customer.net.res;

/**
 * Declares only data; this class does not extend BaseRes.
 */
public class ScoreShowWechatRes {

    public boolean data;
}
