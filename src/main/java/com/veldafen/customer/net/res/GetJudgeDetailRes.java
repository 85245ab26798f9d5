/*
 * Extends CommonRes with a List of JudgeInfo named body, whereas JudgeListRes keeps the same type
 * under data.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.JudgeInfo;
import com.veldafen.frame.net.res.CommonRes;

import java.util.List;

/**
 * Description: 查看评价详情
 */

public class GetJudgeDetailRes extends CommonRes {

    public List<JudgeInfo> body;

}
