/*
 * Carries an ids array, null until set, and assigns no method.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class GetJudgeDetailReq extends CommonReq {
    public long[] ids;
}
