/*
 * Extends CommonRes with a primitive int data field, 0 unless assigned.
 */
package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

public class GetUserCommentNewCountRes extends CommonRes {

    public int data;
}
