/*
 * Despite the class name it keys on a String orderNo; method is judge/GetJudgeByOrderNo.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class FetchJudgeDetailByOrderIdReq extends CommonReq {
    public String orderNo;

    public FetchJudgeDetailByOrderIdReq() {
        method = "judge/GetJudgeByOrderNo";
    }
}
