/*
 * Extends CommonRes with data, a List of JudgeInfo, the type that GetJudgeDetailRes keeps under
 * body.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.JudgeInfo;
import com.veldafen.frame.net.res.CommonRes;

import java.util.List;

/**
 * Description: 查看评价列表
 */

public class JudgeListRes extends CommonRes {
    public List<JudgeInfo> data;

}
