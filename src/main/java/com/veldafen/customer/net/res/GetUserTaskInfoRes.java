/*
 * Extends CommonRes with one data field typed as UserTaskInfoList.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.UserTaskInfoList;

import com.veldafen.frame.net.res.CommonRes;

public class GetUserTaskInfoRes extends CommonRes {

    public UserTaskInfoList data;
}
