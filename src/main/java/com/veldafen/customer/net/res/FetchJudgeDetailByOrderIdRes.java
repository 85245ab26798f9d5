/*
 * Adds to CommonRes a single public data field holding one FetchJudgeDetail, which is null until
 * set.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.FetchJudgeDetail;
import com.veldafen.frame.net.res.CommonRes;

/**
 * Description: 通过订单id获取评价详情
 */

public class FetchJudgeDetailByOrderIdRes extends CommonRes {

    public FetchJudgeDetail data;

}
